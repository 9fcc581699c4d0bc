/*
 * Wraps one page of an artist's hi-fi albums, each an AlbumInfoBase subtype, and exposes them to
 * list code through ResponseAdapter. The three accessors read only the single response field and
 * fall back to null items, no further page and an empty menu id when it is missing.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class ArtistHiFiAlbumListRes extends ResponseV4Res implements ResponseAdapter<ArtistHiFiAlbumListRes.RESPONSE.ALBUMLIST> {
    private static final long serialVersionUID = 8769165870389278381L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -5461999322184614203L;

        public boolean hasMore;
        /**
         * Spelled albumlist in lower case; it starts null, and getItems passes it through, so
         * callers see null until a list is assigned.
         */
        public ArrayList<ArtistHiFiAlbumListRes.RESPONSE.ALBUMLIST> albumlist = null;

        public static class ALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = -4479027619805187614L;
        }
    }

    @Override
    public Collection<ArtistHiFiAlbumListRes.RESPONSE.ALBUMLIST> getItems() {
        return response != null ? response.albumlist : null;
    }

    @Override
    public boolean hasMore() {
        // Only the server's flag decides paging; a missing response counts as the last page.
        return ((response != null) ? response.hasMore : false);
    }

    @Override
    public String getMenuId() {
        return (response != null) ? response.menuId : "";
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
