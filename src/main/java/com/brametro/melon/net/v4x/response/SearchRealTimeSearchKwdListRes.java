/*
 * Carries a real-time keyword ranking: a list of entries plus a datetime string. The list, the
 * paging flag and the menu id are exposed through ResponseAdapter behind null guards. Its shape
 * matches the popular-keyword response field for field, but the two are separate types, so a
 * change to one does not reach the other.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SearchRealTimeSearchKwdListRes extends ResponseV4Res implements ResponseAdapter<SearchRealTimeSearchKwdListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = 3490964740928894749L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 822854542808494307L;
        public ArrayList<CONTENTSLIST> contentslist = null;
        public boolean hasMore;
        /**
         * Only readable through response; none of the overridden methods return it.
         */
        public String datetime = "";

        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = 2199496804558436292L;
            public String contentid = "";
            public String keyword = "";
            public String rankinggap = "";
        }
    }

    @Override
    public String getMenuId() {
        String menuId = "";
        if (response != null) {
            menuId = response.menuId;
        }

        return menuId;
    }

    @Override
    public boolean hasMore() {
        boolean hasMore = false;
        if (response != null) {
            hasMore = response.hasMore;
        }
        return hasMore;
    }

    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        // Null passes straight through, so to callers an empty page (an empty list) differs from a
        // missing one (null).
        ArrayList<RESPONSE.CONTENTSLIST> items = null;
        if (response != null) {
            items = response.contentslist;
        }
        return items;
    }
}
