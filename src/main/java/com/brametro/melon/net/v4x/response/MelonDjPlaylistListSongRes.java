/*
 * Models a paged song list reply and exposes it through ResponseAdapter. getItems, hasMore and
 * getMenuId each read from the nested response and return a fallback (null, false or "") when
 * response is null, so adapter callers do not have to null-check the wrapper. SONGLIST only
 * subclasses SongInfoBase to give the list a type of its own.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MelonDjPlaylistListSongRes extends ResponseV4Res
        implements ResponseAdapter<MelonDjPlaylistListSongRes.RESPONSE.SONGLIST> {

    private static final long serialVersionUID = -5087981000932484272L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {

        private static final long serialVersionUID = -5961573425703752824L;

        /**
         * A primitive that defaults to false, so an unset value means there is nothing more to
         * load.
         */
        public boolean hasMore;

        public ArrayList<MelonDjPlaylistListSongRes.RESPONSE.SONGLIST> songList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -576591500661447070L;
        }
    }

    @Override
    public Collection<MelonDjPlaylistListSongRes.RESPONSE.SONGLIST> getItems() {
        // Null when response is absent, and also null when response exists but songList was never
        // set. Callers must handle null as well as an empty list.
        return response != null ? response.songList : null;
    }

    @Override
    public boolean hasMore() {
        // Without a response this reports false, so a caller that pages on this flag stops instead
        // of requesting more.
        return response != null ? response.hasMore : false;
    }

    @Override
    public String getMenuId() {
        // menuId is inherited from ResponseBase. An empty string rather than null is returned when
        // response is missing.
        return response != null ? response.menuId : "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
