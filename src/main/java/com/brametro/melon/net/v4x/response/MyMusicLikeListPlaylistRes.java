/*
 * Wraps a list of playlist entries with a hasMore flag and adapts them to ResponseAdapter.
 * getItems, getMenuId and hasMore each guard against a null body.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 플레이리스트 조회
 */
public class MyMusicLikeListPlaylistRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeListPlaylistRes.RESPONSE.PLAYLISTLIST> {
    private static final long serialVersionUID = -6535228609707609101L;
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -6189955638520091035L;
        public boolean hasMore;
        public ArrayList<PLAYLISTLIST> playlistlist = null;

        /**
         * Shares ArtistPlayListInfoBase with the artist and DJ playlist lists; the nested type
         * only fixes the element type used by the adapter.
         */
        public static class PLAYLISTLIST extends ArtistPlayListInfoBase {
            private static final long serialVersionUID = -285600014205950013L;
        }
    }

    @Override
    public Collection<RESPONSE.PLAYLISTLIST> getItems() {
        // Returns null whenever the body or its list is absent, because playlistlist starts as
        // null, so check the result before iterating.
        return response != null ? response.playlistlist : null;
    }

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
