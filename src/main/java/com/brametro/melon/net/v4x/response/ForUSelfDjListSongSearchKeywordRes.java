/*
 * Provides the songs related to a search keyword as a paged ResponseAdapter source. RESPONSE adds
 * a hasMore flag and a songlist to ResponseBase. getItems, hasMore and getMenuId read these only
 * after a null check on response, yielding null, false or "" when it is absent.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * For U 검색어 연관 곡 검색 API
 *
 */
public class ForUSelfDjListSongSearchKeywordRes extends ResponseV4Res
        implements ResponseAdapter<ForUSelfDjListSongSearchKeywordRes.RESPONSE.SONGLIST> {
    private static final long serialVersionUID = 442322591363287999L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -8525339049737252531L;

        public boolean hasMore;

        /**
         * Starts null, and getItems passes that null through unchanged, so a missing list is never
         * turned into an empty one.
         */
        public ArrayList<ForUSelfDjListSongSearchKeywordRes.RESPONSE.SONGLIST> songlist = null;

        /**
         * Adds nothing to SongInfoBase. It gives the adapter's type parameter an element type
         * owned by this response.
         */
        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 4470063926541527040L;
        }

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public Collection<ForUSelfDjListSongSearchKeywordRes.RESPONSE.SONGLIST> getItems() {
        return (response != null) ? response.songlist : null;
    }

    @Override
    public boolean hasMore() {
        // Returns false when response is null, so a missing body reads as the last page.
        return (response != null) ? response.hasMore : false;
    }

    @Override
    public String getMenuId() {
        // Returns "" instead of null when response is missing.
        return (response != null) ? response.menuId : "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
