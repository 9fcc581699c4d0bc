/*
 * Wraps a video search result for ResponseAdapter callers. The three overridden methods pull the
 * menu id, the paging flag and the entry list out of the nested response behind null guards.
 * Entries carry the MvInfoBase fields unchanged.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.util.ArrayList;
import java.util.Collection;

public class SearchMovieListRes extends ResponseV4Res implements ResponseAdapter<SearchMovieListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -921969867208636990L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2084931566295557058L;
        public ArrayList<CONTENTSLIST> contentslist = null;
        /**
         * Primitive, so it reads false unless set; hasMore() also gives false when response itself
         * is null.
         */
        public boolean hasMore;

        public static class CONTENTSLIST extends MvInfoBase {
            private static final long serialVersionUID = 6979749761430100396L;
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
        // Null, not an empty list, when response or contentslist is missing, so callers must check
        // before iterating.
        ArrayList<RESPONSE.CONTENTSLIST> items = null;
        if (response != null) {
            items = response.contentslist;
        }
        return items;
    }

}
