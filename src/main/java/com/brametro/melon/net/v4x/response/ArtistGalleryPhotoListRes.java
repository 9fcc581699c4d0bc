/*
 * Wraps one page of an artist's gallery photos, each a PhotoInfoBase subtype, for list code
 * through ResponseAdapter, extending ArtistGalleryBaseRes. Every accessor checks the single
 * response field first. An unfilled reply yields null items, no further page and an empty menu id.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.PhotoInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class ArtistGalleryPhotoListRes extends ArtistGalleryBaseRes implements ResponseAdapter<ArtistGalleryPhotoListRes.RESPONSE.PHOTOLIST> {
    private static final long serialVersionUID = 2436469963311516421L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 7059546179951791112L;

        public boolean hasMore;
        /**
         * Null until it is assigned; getItems forwards it without substituting an empty list, so
         * callers must handle null.
         */
        public ArrayList<ArtistGalleryPhotoListRes.RESPONSE.PHOTOLIST> photoList = null;

        public static class PHOTOLIST extends PhotoInfoBase {
            private static final long serialVersionUID = -4391103240314036662L;
        }
    }

    @Override
    public Collection<ArtistGalleryPhotoListRes.RESPONSE.PHOTOLIST> getItems() {
        return response != null ? response.photoList : null;
    }

    @Override
    public boolean hasMore() {
        // Reports false when the response is missing, so paging code stops rather than asking for
        // another page.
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
