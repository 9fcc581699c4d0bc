/*
 * Serves one language lecture's detail page through ResponseAdapter. RESPONSE gives the lecture's
 * ids, title, image, provider, level and validity month, and whether the user owns it. It also
 * holds four lists: artists, study months grouped by year, study-month entries and the paged
 * contents. Only contentsList feeds getItems and hasMore; the other lists are read straight from
 * RESPONSE. With no response, getMenuId returns an empty string, hasMore returns false and
 * getItems returns null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class LanguageLecDetailListRes extends ResponseV4Res implements ResponseAdapter<LanguageLecDetailListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -2044498545859631939L;

    /*
     * LanguageLecDetailList
     */

    public RESPONSE response = null;

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        return response != null ? response.contentsList : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6344337829321646942L;

        public String eduId;
        public String lecValidMonth;
        public String eduType;
        public String lecId;
        public String eduTitle;
        public String mainImgPath;
        public String eduProviderDesc;
        public String eduLevelDesc;
        /**
         * Paired with myLecId; a primitive, so it reads false when never set.
         */
        public boolean isMyLec;
        public String myLecId;
        /**
         * Each list starts null, so readers must null-check it as well as check whether it is
         * empty.
         */
        public ArrayList<ARTISTLIST> artistList = null;
        public ArrayList<YEARMONTHLIST> yearMonthList = null;
        public ArrayList<LISTSTUDYMON> listStudyMon = null;
        public ArrayList<CONTENTSLIST> contentsList = null;

        public boolean hasMore = false;

        public static class ARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 2785348819001981163L;
        }

        /**
         * Groups study months by year: each year entry owns a monthList whose items repeat the
         * eduId and lecId they belong to.
         */
        public static class YEARMONTHLIST implements Serializable {

            private static final long serialVersionUID = -8422882286111899517L;

            public String year;
            public ArrayList<MONTHLIST> monthList = null;

            public static class MONTHLIST implements Serializable {

                private static final long serialVersionUID = 2445748675355398019L;

                public String eduId;
                public String lecId;
                public String month;
            }
        }

        /**
         * A flat study-month entry that gives the same lecture keys with a validity month instead
         * of a year and month.
         */
        public static class LISTSTUDYMON implements Serializable {

            private static final long serialVersionUID = -8422882286111899517L;

            public String eduId;
            public String lecId;
            public String lecValidMonth;
        }

        /**
         * A content item built on SongInfoBase, with a flag for whether it carries a book file and
         * the book image size type it uses.
         */
        public static class CONTENTSLIST extends SongInfoBase {


            private static final long serialVersionUID = -8422882286111899517L;

            public String bookImgSizeType;
            public boolean isBookFile;
        }
    }
}
