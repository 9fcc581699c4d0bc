/*
 * Wraps a list of artist playlist entries and a hasMore flag, exposing them through
 * ResponseAdapter's getMenuId, getItems and hasMore. Each of these returns a fallback value when
 * the body is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * MyMusic 아티스트 추천 플레이리스트 응답
 */
public class MyMusicLikeListArtistPlaylistRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeListArtistPlaylistRes.RESPONSE.ARTISTPLAYLISTLIST>  {
    private static final long serialVersionUID = 4841503386755666953L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2944068736168856709L;
        public boolean hasMore;
        public ArrayList<ARTISTPLAYLISTLIST> artistplaylistlist = null;

        /**
         * Adds nothing to ArtistPlayListInfoBase; the nested type gives the list its own element
         * type for the adapter's generic parameter.
         */
        public static class ARTISTPLAYLISTLIST extends ArtistPlayListInfoBase {
            private static final long serialVersionUID = -385644790781161892L;
        }

    }

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public Collection<RESPONSE.ARTISTPLAYLISTLIST> getItems() {
        // Returns null when the body is missing or the list is unset, because the field starts as
        // null, so callers must null-check before iterating.
        return response != null ? response.artistplaylistlist : null;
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
