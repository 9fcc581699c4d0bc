/*
 * Serves a paged list of PLAYLISTLIST items, which declare no fields, through ResponseAdapter. The
 * single RESPONSE body is the source for every getter. A null body turns into an empty menu id, a
 * false page flag and a null item collection.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class MyMusicLikeUpdateListPlaylistRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeUpdateListPlaylistRes.RESPONSE.PLAYLISTLIST> {
    private static final long serialVersionUID = -6535228609707609101L;

    /* Response */
    public RESPONSE response;

    @Override
    public String getMenuId() {
        return null != response ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        return null != response ? response.hasMore : false;
    }

    @Override
    public Collection<RESPONSE.PLAYLISTLIST> getItems() {
        // There is no empty-collection fallback, so callers that iterate the result need a null
        // check.
        return null != response ? response.playlistlist : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Response
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -6189955638520091035L;
        /**
         * Primitive boolean, so an unset value is false.
         */
        public boolean hasMore;
        public ArrayList<PLAYLISTLIST> playlistlist = null;

        public static class PLAYLISTLIST implements Serializable {
        }
    }

}
