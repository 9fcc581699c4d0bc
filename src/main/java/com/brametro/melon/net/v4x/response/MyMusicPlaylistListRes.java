/*
 * Exposes the member's playlists through ResponseAdapter. The three adapter methods read the
 * nested RESPONSE, and each returns a default ("", null or false) when it is null. Each item is a
 * DjPlayListInfoBase under its own type name.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * MyMusic 플레이리스트 목록 응답
 */
public class MyMusicPlaylistListRes extends ResponseV4Res implements ResponseAdapter<MyMusicPlaylistListRes.RESPONSE.PLAYLISTLIST> {
    private static final long serialVersionUID = 6482828052990505258L;
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -7958853301437106093L;
        public boolean hasMore;
        /**
         * Kept as a string; none of the adapter methods use it.
         */
        public String totalCount;
        public ArrayList<PLAYLISTLIST> playlistlist = null;

        /**
         * Adds nothing to DjPlayListInfoBase except a serialVersionUID; it names the item type
         * given to ResponseAdapter.
         */
        public static class PLAYLISTLIST extends DjPlayListInfoBase {
            private static final long serialVersionUID = 7862616341963526679L;
        }
    }

    @Override
    public String getMenuId() {
        // Empty when there is no body.
        return response != null ? response.menuId : "";
    }

    @Override
    public Collection<RESPONSE.PLAYLISTLIST> getItems() {
        // Null when either the body or its list is absent.
        return response != null ? response.playlistlist : null;
    }

    @Override
    public boolean hasMore() {
        // False when there is no body, so paging stops.
        return response != null ? response.hasMore : false;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
