/*
 * Wraps a trend keyword list and exposes it through ResponseAdapter: getItems hands out
 * RESPONSE.trendKeywords, getMenuId reads the menu id with an empty-string fallback, and hasMore
 * is always false. TrendKeyword rows keep ranks and ids as strings and add artist fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class MusicTrendKeywordRes extends ResponseV4Res implements ResponseAdapter<MusicTrendKeywordRes.RESPONSE.TrendKeyword> {    
    private static final long serialVersionUID = 7391410000421085937L;
    
    /**
     * Returns the live list held by response, not a copy, so a caller's edits change the response;
     * when response or its list is missing the result is null, not an empty collection.
     */
    @Override
    public Collection<RESPONSE.TrendKeyword> getItems() {
        ArrayList<RESPONSE.TrendKeyword> resultItems = null;
        if (response != null && response.trendKeywords != null) {
            resultItems = response.trendKeywords;
        }

        return resultItems;
    }

    @Override
    public String getMenuId() {
        // Empty string only when response is null; a present response passes its menuId through
        // unchanged, even if that is null.
        String menuId = "";
        if(response != null)
            menuId = response.menuId;
        return menuId;
    }
    
    @Override
    public boolean hasMore() {
        return false;
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {        
        private static final long serialVersionUID = 3806503209339862512L;
        
        public ArrayList<TrendKeyword> trendKeywords;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
        
        /**
         * Superset of MusicRes.RESPONSE.TRENDKEYWORDLIST that adds artistName and artistId.
         */
        public static class TrendKeyword implements Serializable {
            private static final long serialVersionUID = 8116108334335752972L;
            
            public String currentRank;
            public String keyWord;
            public String contsId;
            public String rankType;
            public String rankGap;
            public String contsTypeCode;
            /** The artist of the keyword's song. */
            public String artistName;
            public String artistId;
            
            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }        
    }
    
    public RESPONSE response;    
    public String logging;
}
