/*
 * Holds a song search result. The ResponseAdapter methods return its menu id, its paging flag and
 * its list of SongInfoBase entries, each with a default when the nested response is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;
import java.util.Collection;

public class SearchSongListRes extends ResponseV4Res implements ResponseAdapter<SearchSongListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = 348850373385408370L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 1560073682259951389L;
        public ArrayList<CONTENTSLIST> contentslist = null;
        /**
         * Left at the primitive default, so hasMore() reports false unless it is set.
         */
        public boolean hasMore;

        public static class CONTENTSLIST extends SongInfoBase {
            private static final long serialVersionUID = -478860782155838172L;
        }

    }

    @Override
    public String getMenuId() {
        // Starts as the empty string, so callers get "" rather than null when response is missing.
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
        // Gives null rather than an empty list when nothing is there, as the other search list
        // responses do.
        ArrayList<RESPONSE.CONTENTSLIST> items = null;
        if (response != null) {
            items = response.contentslist;
        }
        return items;
    }

}
