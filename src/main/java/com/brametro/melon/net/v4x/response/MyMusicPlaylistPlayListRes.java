/*
 * Exposes the playlists that can be played through ResponseAdapter. Each item is a
 * DjPlayListInfoBase with a song count added. The adapter methods read the nested RESPONSE and
 * return defaults when it is null, so an empty answer ends paging.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The member's playlists that can be played as the now-playing playlist.
 */
public class MyMusicPlaylistPlayListRes extends ResponseV4Res implements ResponseAdapter<MyMusicPlaylistPlayListRes.RESPONSE.PLAYLISTLIST> {
    private static final long serialVersionUID = -2370413936251908816L;
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 5311709741617343207L;
        /**
         * Read by hasMore(), which reports false whenever the body is missing.
         */
        public boolean hasMore;
        public ArrayList<PLAYLISTLIST> playlistlist = null;

        /**
         * Its songcnt is a string, so a caller that tests for songs must handle both an empty
         * value and "0".
         */
        public static class PLAYLISTLIST extends DjPlayListInfoBase {
            private static final long serialVersionUID = -1195286372416758066L;
            /**
             * The number of songs in the playlist; empty or "0" when it has none.
             */
            public String songcnt;
        }
    }

    @Override
    public String getMenuId() {
        // Empty when there is no body.
        return response != null ? response.menuId : "";
    }

    @Override
    public Collection<RESPONSE.PLAYLISTLIST> getItems() {
        // Null when the body or its list is absent.
        return response != null ? response.playlistlist : null;
    }

    @Override
    public boolean hasMore() {
        // False without a body, so paging stops.
        return response != null ? response.hasMore : false;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
