/*
 * Carries the book-file data for a language lecture. RESPONSE holds a content type, a status and a
 * list of book files. Each book file gives its type code, path, size, display order, page number,
 * and pixel width and height. getMenuId reads menuId from RESPONSE and returns null when no
 * response is set.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class LanguageLecBookInfoRes extends ResponseV4Res {
    private static final long serialVersionUID = -1046631951847155517L;

    /*
     * LanguageLecBookInfo
     */

    public RESPONSE response = null;

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : null;
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -7109560375719453832L;

        public String ctype;
        public String status;
        public ArrayList<BOOKFILELIST> bookFileList;

        public static class BOOKFILELIST extends SongInfoBase {
            private static final long serialVersionUID = -4373071132603103993L;

            public String fileTypeCode;
            public String filePath;
            public String fileSize;
            public String dispOrder;
            public String bookPageNo;
            /**
             * Plain ints, so a file whose size was never set reads as 0 rather than null.
             */
            public int wSize;
            public int hSize;
            public String repntImageYn;

            /**
             * Overridden here too, so each book file prints its own fields through ToStringUtil.
             */
            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }
}
