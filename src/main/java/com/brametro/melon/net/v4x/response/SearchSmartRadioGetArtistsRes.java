/*
 * Holds a smart-radio artist search result. getItems, hasMore and getMenuId read the nested
 * response behind null guards. The nested response prints its fields through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class SearchSmartRadioGetArtistsRes extends ResponseV4Res
        implements ResponseAdapter<SearchSmartRadioGetArtistsRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -8223518604224356530L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        /**
         * Named contentList and hasmore here, unlike the contentslist and hasMore used by the
         * other search responses. The accessors below read these exact names, so renaming one
         * means updating them too.
         */
        public ArrayList<CONTENTSLIST> contentList = null;
        public boolean hasmore = false;

        public static class CONTENTSLIST extends ArtistInfoBase {
            private static final long serialVersionUID = -746819932049569737L;
        }

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String getMenuId() {
        String menuId = "";
        if (response != null) {
            menuId = response.menuId;
        }

        return menuId;
    }

    @Override
    public boolean hasMore() {
        boolean hasMore = false;
        if (response != null) {
            // Reads the lowercase hasmore field; a null response leaves the local false.
            hasMore = response.hasmore;
        }
        return hasMore;
    }

    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        ArrayList<RESPONSE.CONTENTSLIST> items = null;
        if (response != null) {
            items = response.contentList;
        }
        return items;
    }

}
