/*
 * Serves a paged list of blocked artists. The accessors expose the nested RESPONSE's list, menu
 * id, paging key and more-flag, and each falls back to a default when response is null. Together
 * they give a caller what it needs to ask for the next page with getLastIndexKey while hasMore is
 * true.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 차단한 아티스트 리스트
 *
 */
public class FeedListArtistNewsBlockRes extends ResponseV4Res implements ResponseAdapter<FeedListArtistNewsBlockRes.RESPONSE.ARTISTLIST> {
    private static final long serialVersionUID = -3268498791537632531L;

    public RESPONSE response = null;

    @Override
    public Collection<RESPONSE.ARTISTLIST> getItems() {
        // May return null, either because response is null or because artistList is null.
        return (response != null ? response.artistList : null);
    }

    @Override
    public String getMenuId() {
        // Returns an empty string when either response or its menuId is null.
        return ((response != null && response.menuId != null) ? response.menuId : "");
    }

    public String getLastIndexKey() {
        // Falls back to an empty string only when response is null; a null lastIndexKey passes
        // through as null.
        return (response != null ? response.lastIndexKey : "");
    }

    @Override
    public boolean hasMore() {
        return (response != null ? response.hasMore : false);
    }

    public static class RESPONSE extends ResponseBase {

        public String lastIndexKey;
        public boolean hasMore;
        public ArrayList<ARTISTLIST> artistList = null;

        public static class ARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = -4037526742864213305L;

            public String blockYn; // 피드 차단여부			all : 전체 차단, indiv : 개별차단, none : 차단여부 없음
        }
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
