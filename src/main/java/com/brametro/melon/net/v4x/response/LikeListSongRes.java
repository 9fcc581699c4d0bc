/*
 * Serves pages of liked songs the same way as LikeListSongBaseRes, through its own RESPONSE. The
 * songlist items extend LikeListSongBaseRes.RESPONSE.SONGLIST, so each carries the SongInfoBase
 * fields and contstypecode. When response is null the adapter methods fall back to an empty menu
 * id, false and a null item collection.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class LikeListSongRes extends ResponseV4Res implements ResponseAdapter<LikeListSongRes.RESPONSE.SONGLIST> {
    private static final long serialVersionUID = 250418913131263463L;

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

    /**
     * Same fields as LikeListSongBaseRes.RESPONSE; its song item type builds on that class's
     * SONGLIST.
     */
    public static class RESPONSE extends ResponseBase {
        public boolean hasMore;

        public ArrayList<SONGLIST> songlist = null;

        /**
         * Adds no fields; its own type keeps this response's items apart from LikeListSongBaseRes
         * items while sharing all their fields.
         */
        public static class SONGLIST extends LikeListSongBaseRes.RESPONSE.SONGLIST {
            private static final long serialVersionUID = 42289066177305760L;
        }
    }
}
