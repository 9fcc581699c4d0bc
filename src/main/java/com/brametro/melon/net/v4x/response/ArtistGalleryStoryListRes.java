/*
 * Wraps one page of an artist's story entries, each a ContsInfoBase subtype, and exposes them
 * through ResponseAdapter on top of ArtistGalleryBaseRes. getItems, hasMore and getMenuId each
 * read the single response field and return null, false or the empty string when it was never
 * filled.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ContsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class ArtistGalleryStoryListRes extends ArtistGalleryBaseRes implements ResponseAdapter<ArtistGalleryStoryListRes.RESPONSE.CONTSLIST> {
    private static final long serialVersionUID = 5536632781295198642L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 4023160853206124587L;

        public boolean hasMore;
        /**
         * Starts null; getItems hands it over unchanged, so a missing list and an empty list reach
         * callers differently, as null and as empty.
         */
        public ArrayList<ArtistGalleryStoryListRes.RESPONSE.CONTSLIST> contsList = null;

        public static class CONTSLIST extends ContsInfoBase {
            private static final long serialVersionUID = 1698075878824396270L;
        }
    }

    @Override
    public Collection<ArtistGalleryStoryListRes.RESPONSE.CONTSLIST> getItems() {
        return response != null ? response.contsList : null;
    }

    @Override
    public boolean hasMore() {
        // Without a response there is no flag to read, so this reports no further page.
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
