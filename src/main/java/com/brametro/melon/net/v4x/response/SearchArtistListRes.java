/*
 * Wraps one page of artist search results, with a contentslist of artist entries and a hasMore
 * flag. The class exposes them through ResponseAdapter, and each accessor first checks response
 * for null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.util.ArrayList;
import java.util.Collection;

public class SearchArtistListRes extends ResponseV4Res implements ResponseAdapter<SearchArtistListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = 973245807315555780L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -3030060156747673706L;

        public boolean hasMore;
        public ArrayList<SearchArtistListRes.RESPONSE.CONTENTSLIST> contentslist = null;

        public static class CONTENTSLIST extends ArtistInfoBase {
            private static final long serialVersionUID = -142578212560655728L;
        }
    }

    /**
     * Returns an empty string instead of null when response is missing.
     */
    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    /**
     * Null when response is missing or contentslist still holds its null default.
     */
    @Override
    public Collection<SearchArtistListRes.RESPONSE.CONTENTSLIST> getItems() {
        return response != null ? response.contentslist : null;
    }

    /**
     * Mirrors response.hasMore and defaults to false without a payload, so paging stops.
     */
    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }
}
