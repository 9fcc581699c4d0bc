/*
 * Carries artist finder results: a contentslist of artist entries, each with its own genrelist of
 * genre entries, plus a hasMore flag for paging. The ResponseAdapter methods expose the artist
 * list and the flag and guard against a null response. Genres are reached per item through
 * genrelist.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.GenreInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 아티스트 찾기
 */
public class SearchArtistFinderListRes extends ResponseV4Res implements
        ResponseAdapter<SearchArtistFinderListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -2971977163034782717L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -5642769073988263849L;

        public boolean hasMore;
        public ArrayList<CONTENTSLIST> contentslist = null;

        public static class CONTENTSLIST extends ArtistInfoBase {
            private static final long serialVersionUID = -1994632554341086176L;

            /**
             * Has no default, so an artist entry whose genres were never set leaves this null.
             */
            public ArrayList<SearchArtistFinderListRes.RESPONSE.CONTENTSLIST.GENRELIST> genrelist;

            public static class GENRELIST extends GenreInfoBase {
                private static final long serialVersionUID = 259006232672950758L;
            }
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
     * Null when response is absent or contentslist is unset.
     */
    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        return response != null ? response.contentslist : null;
    }

    /**
     * False when response is null, which stops further paging.
     */
    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }
}
