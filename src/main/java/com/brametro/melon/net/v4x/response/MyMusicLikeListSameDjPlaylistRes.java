/*
 * Carries a paged list of DJPLAYLISTLIST items, whose element type reuses ArtistPlayListInfoBase,
 * behind the ResponseAdapter interface. The getters read menuId, hasMore and the list from the one
 * RESPONSE body, and return an empty string, false or null when that body is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MyMusicLikeListSameDjPlaylistRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeListSameDjPlaylistRes.RESPONSE.DJPLAYLISTLIST> {
    private static final long serialVersionUID = -430456191453907903L;

    /* Response */
    public RESPONSE response;

    @Override
    public String getMenuId() {
        return null != response ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        // A null body counts as having no further page.
        return null != response ? response.hasMore : false;
    }

    @Override
    public Collection<RESPONSE.DJPLAYLISTLIST> getItems() {
        return null != response ? response.djplaylistlist : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Response
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 2789804443466404776L;
        public boolean hasMore;
        /**
         * Starts null and stays null unless filled, so getItems can return null even when the body
         * exists.
         */
        public ArrayList<DJPLAYLISTLIST> djplaylistlist = null;

        public static class DJPLAYLISTLIST extends ArtistPlayListInfoBase {
        }
    }

}
