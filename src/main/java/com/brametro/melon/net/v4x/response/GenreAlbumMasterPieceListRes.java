/*
 * Pages a list of masterpiece albums through ResponseAdapter. Each ALBUMLIST adds a title and a
 * description to AlbumInfoBase. getItems, hasMore and getMenuId read from response after a null
 * check, returning null, false and "" when it is absent.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class GenreAlbumMasterPieceListRes extends ResponseV4Res implements ResponseAdapter<GenreAlbumMasterPieceListRes.RESPONSE.ALBUMLIST> {
    private static final long serialVersionUID = 6949452182671368756L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -3586459016337600772L;

        public boolean hasMore;
        /**
         * Starts null, and getItems returns it unchanged, so an absent list reaches callers as
         * null.
         */
        public ArrayList<ALBUMLIST> albumList = null;

        public static class ALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = -1109552116939633977L;

            /**
             * Neither string has an initializer, so an entry without them holds null.
             */
            public String masterpieceTitle;
            public String masterpieceDesc;
        }
    }

    @Override
    public Collection<RESPONSE.ALBUMLIST> getItems() {
        return (response != null) ? response.albumList : null;
    }

    @Override
    public boolean hasMore() {
        // A null response yields false, which reads as no next page.
        return (response != null) ? response.hasMore : false;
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
