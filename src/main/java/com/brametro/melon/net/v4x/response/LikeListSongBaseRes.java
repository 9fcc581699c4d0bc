/*
 * Serves pages of liked songs through ResponseAdapter: getItems returns RESPONSE.songlist, hasMore
 * reads RESPONSE.hasMore and getMenuId reads menuId. When response is null they fall back to null,
 * false and an empty string. Each song extends SongInfoBase and adds a contstypecode, and
 * LikeListSongRes builds its own song type on this one.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class LikeListSongBaseRes extends ResponseV4Res implements ResponseAdapter<LikeListSongBaseRes.RESPONSE.SONGLIST> {
    private static final long serialVersionUID = -5738831088918838213L;

    /*
     * LikeListSong
     */

    public RESPONSE response;

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    @Override
    public Collection<RESPONSE.SONGLIST> getItems() {
        return response != null ? response.songlist : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2056896194041587118L;

        public boolean hasMore;

        public ArrayList<SONGLIST> songlist = null;

        /**
         * Subclassed by LikeListSongRes.RESPONSE.SONGLIST, so any field added here appears there
         * too.
         */
        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 1231537949869335285L;
            public String contstypecode;
        }
    }
}
