/*
 * Wraps one page of album search results, with a contentslist of album entries plus a hasMore
 * flag. The class exposes them through ResponseAdapter, and each accessor guards against a null
 * response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.util.ArrayList;
import java.util.Collection;

public class SearchAlbumListRes extends ResponseV4Res implements ResponseAdapter<SearchAlbumListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -6501983056825035010L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3119793741087829153L;

        public boolean hasMore;
        public ArrayList<SearchAlbumListRes.RESPONSE.CONTENTSLIST> contentslist = null;

        public static class CONTENTSLIST extends AlbumInfoBase {
            private static final long serialVersionUID = 854395753456287563L;
        }
    }

    /**
     * Empty string when response is null.
     */
    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    /**
     * Returns null when response is null or when contentslist was left at its null default.
     */
    @Override
    public Collection<SearchAlbumListRes.RESPONSE.CONTENTSLIST> getItems() {
        return response != null ? response.contentslist : null;
    }

    /**
     * Reports response.hasMore. It returns false when response is null, so a missing payload ends
     * paging instead of throwing.
     */
    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }
}
