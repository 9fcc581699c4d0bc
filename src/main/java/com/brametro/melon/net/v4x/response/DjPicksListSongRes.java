/*
 * Wraps a SongInfoBase-derived songList and a hasMore flag in the ResponseAdapter interface, and
 * each accessor checks that response is non-null first.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;
import java.util.Collection;

public class DjPicksListSongRes extends ResponseV4Res implements ResponseAdapter<DjPicksListSongRes.RESPONSE.SONGLIST> {

    private static final long serialVersionUID = 2078989651472009936L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 2552885618608906126L;
        public ArrayList<DjPicksListSongRes.RESPONSE.SONGLIST> songList;
        /**
         * Defaults to false, so hasMore() reports false unless the payload sets the flag.
         */
        public boolean hasMore = false;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 310138842180988066L;
        }
    }

    @Override
    public Collection<RESPONSE.SONGLIST> getItems() {
        return this.response != null ? response.songList : null;
    }

    @Override
    public String getMenuId() {
        // Unlike the sibling DJ list responses, a null response gives null here rather than an
        // empty string, so callers must null-check the menu id.
        return this.response != null ? response.menuId : null;
    }

    @Override
    public boolean hasMore() {
        return this.response != null && response.hasMore;
    }
}
