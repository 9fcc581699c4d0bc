/*
 * Wraps a paged list of ALBUMLIST items, each an AlbumInfoBase plus a contstypecode string, for
 * ResponseAdapter consumers. Its shape and null handling match MyMusicLikeListSameAlbumRes. One
 * RESPONSE body supplies menuId, the page flag and the list, and each getter returns a default
 * when that body is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MyMusicLikeUpdateListAlbumRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeUpdateListAlbumRes.RESPONSE.ALBUMLIST> {
    private static final long serialVersionUID = -6614966124478161934L;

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
    public Collection<RESPONSE.ALBUMLIST> getItems() {
        // Null is returned both when the body is missing and when it has no list, so callers
        // cannot tell the two cases apart here.
        return null != response ? response.albumlist : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Response
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -8419591974528470354L;
        public boolean hasMore;
        public ArrayList<ALBUMLIST> albumlist = null;

        public static class ALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = 4293403568764528077L;
            /**
             * Defaults to an empty string rather than null.
             */
            public String contstypecode = "";
        }
    }

}
