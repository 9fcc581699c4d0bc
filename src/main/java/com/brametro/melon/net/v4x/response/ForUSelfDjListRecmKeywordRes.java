/*
 * Adapts a page of keyword text entries to ResponseAdapter. getItems returns the textlist
 * inherited from ForUSelfDjListBase, hasMore reports whether another page follows, and getMenuId
 * gives the menu id. Each accessor tolerates a null response and returns null, false and "" in
 * turn.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ForUSelfDjListBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.Collection;

/**
 * FOR U > SELF Recm 키워드 리스트 API
 *
 */
public class ForUSelfDjListRecmKeywordRes extends ResponseV4Res implements ResponseAdapter<ForUSelfDjListBase.TEXTLIST> {
    private static final long serialVersionUID = 6920769713823175946L;

    public RESPONSE response;

    public static class RESPONSE extends ForUSelfDjListBase {
        private static final long serialVersionUID = -2230221881057987335L;

        public boolean hasMore;
        
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public Collection<ForUSelfDjListBase.TEXTLIST> getItems() {
        // Returns the list itself, not a copy. When the list is absent it returns null rather than
        // an empty list, so callers must null-check the result.
        return (response != null) ? response.textlist : null;
    }

    @Override
    public boolean hasMore() {
        // A missing response reads as false, so it is treated as the last page.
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
