/*
 * Exposes the liked-songs answer through ResponseAdapter. getMenuId, getItems and hasMore read the
 * nested RESPONSE and return defaults when it is null, so paging code can treat this answer like
 * the other list answers.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The songs a member liked.
 */
public class MyMusicLikeListSongRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeListSongRes.RESPONSE.SONGLIST> {
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        public boolean hasMore;
        public ArrayList<SONGLIST> songlist = null;

        public static class SONGLIST extends SongInfoBase {
            /**
             * The one field added to SongInfoBase; it is empty by default, not null.
             */
            public String contstypecode = "";
        }
    }

    @Override
    public String getMenuId() {
        // Empty when there is no body.
        return response != null ? response.menuId : "";
    }

    @Override
    public Collection<RESPONSE.SONGLIST> getItems() {
        // Null both when the body is absent and when it has no song list.
        return response != null ? response.songlist : null;
    }

    @Override
    public boolean hasMore() {
        // False when there is no body, which ends paging.
        return response != null && response.hasMore;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
