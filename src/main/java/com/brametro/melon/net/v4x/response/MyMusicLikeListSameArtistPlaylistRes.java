/*
 * Wraps a paged list of ARTISTPLAYLISTLIST items for ResponseAdapter consumers. The single
 * RESPONSE body carries the more-pages flag and the list. Each adapter method reads from that body
 * with a null fallback, so none of them throws when the body is absent.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MyMusicLikeListSameArtistPlaylistRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeListSameArtistPlaylistRes.RESPONSE.ARTISTPLAYLISTLIST> {
    private static final long serialVersionUID = 4841503386755666953L;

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
    public Collection<RESPONSE.ARTISTPLAYLISTLIST> getItems() {
        // Returns null when the body is missing. A body with no list also yields null, because the
        // field starts as null.
        return null != response ? response.artistplaylistlist : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Response
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2944068736168856709L;
        public boolean hasMore;
        public ArrayList<ARTISTPLAYLISTLIST> artistplaylistlist = null;

        /**
         * Declares no members of its own, so each item carries only what ArtistPlayListInfoBase
         * defines.
         */
        public static class ARTISTPLAYLISTLIST extends ArtistPlayListInfoBase {
        }
    }

}
