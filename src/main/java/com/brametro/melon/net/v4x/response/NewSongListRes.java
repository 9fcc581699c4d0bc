/*
 * Adapts a paged list of songs to ResponseAdapter. getItems returns songList as stored, hasMore
 * mirrors the flag and getMenuId passes the inherited menu id; each getter checks response for
 * null first and then falls back to null, false or an empty string.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class NewSongListRes extends ResponseV4Res implements ResponseAdapter<NewSongListRes.RESPONSE.SONGLIST> {
    private static final long serialVersionUID = 8769165870389278381L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        public boolean hasMore;
        /**
         * Initialized to null and returned as is by getItems, so a response without songs yields
         * null rather than an empty collection.
         */
        public ArrayList<NewSongListRes.RESPONSE.SONGLIST> songList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -3589901967678491997L;
        }
    }

    @Override
    public Collection<NewSongListRes.RESPONSE.SONGLIST> getItems() {
        return (response != null) ? response.songList : null;
    }

    @Override
    public boolean hasMore() {
        return (response != null) ? response.hasMore : false;
    }

    @Override
    public String getMenuId() {
        return (response != null) ? response.menuId : "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
