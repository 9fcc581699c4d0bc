/*
 * Wraps one page of an artist's music videos, each an MvInfoBase subtype, and hands it to list
 * code through ResponseAdapter on top of ArtistGalleryBaseRes. getItems, hasMore and getMenuId all
 * guard the single response field. A reply that never filled that field reads as no items (null),
 * no further page and an empty menu id.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class ArtistGalleryMvListRes extends ArtistGalleryBaseRes implements ResponseAdapter<ArtistGalleryMvListRes.RESPONSE.MVLIST> {
    private static final long serialVersionUID = -704000717680506776L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {

        private static final long serialVersionUID = -7390978904224722933L;

        public boolean hasMore;
        /**
         * Starts null, and getItems returns it as is, so callers see an empty page as an empty
         * list but a missing list as null.
         */
        public ArrayList<ArtistGalleryMvListRes.RESPONSE.MVLIST> mvList = null;

        public static class MVLIST extends MvInfoBase {
            private static final long serialVersionUID = -3957145589536844978L;
        }
    }

    @Override
    public Collection<ArtistGalleryMvListRes.RESPONSE.MVLIST> getItems() {
        return response != null ? response.mvList : null;
    }


    /**
     * The server's flag; false without a response.
     */
    @Override
    public boolean hasMore() {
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
