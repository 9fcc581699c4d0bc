/*
 * Holds a paged list of themes. Through ResponseAdapter it exposes themelist as its items, along
 * with the inherited menuId and hasMore. The accessors return null, an empty string or false when
 * response has not been filled. THEMELIST keeps all theme data, counts included, as strings.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ThemeListRes extends ResponseV4Res implements ResponseAdapter<ThemeListRes.RESPONSE.THEMELIST> {
    private static final long serialVersionUID = -409510313388268792L;

    public RESPONSE response;

    @Override
    public Collection<RESPONSE.THEMELIST> getItems() {
        // Returns the response's own list, so changes made by a caller show in the response.
        return response != null ? response.themelist : null;
    }

    @Override
    public String getMenuId() {
        // Uses an empty string rather than null when there is no response.
        return response != null ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        // False when there is no response, so a pager treats it as the last page.
        return response != null ? response.hasMore : false;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 2332103827855240629L;

        public boolean hasMore;
        public ArrayList<THEMELIST> themelist = null;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        public static class THEMELIST implements Serializable {
            private static final long serialVersionUID = -6457857706516823384L;

            /**
             * Ids and counts are strings defaulting to "", so parsing must allow for the empty
             * value; a count of 5 arrives as "5".
             */
            public String themeseq = "";
            public String themetitle = "";
            public String themedesc = "";
            public String imagepath = "";
            public String validcmtcnt = "";
            public String regdate = "";
            public String viewcnt = "";
            public String likecnt = "";
            public String bbschannelseq = "";

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }
}
