/*
 * Follows the same adapter pattern as the other list responses. getItems, getMenuId and hasMore
 * each guard against a null response and fall back to null, an empty string and false. Besides
 * plylstList and hasMore, the payload carries lastIndexKey, a String that no method here reads.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.util.ArrayList;
import java.util.Collection;

public class DjMelgunListTagPlylstRes extends ResponseV4Res implements ResponseAdapter<DjMelgunListTagPlylstRes.response.PLYLSTLIST> {
    private static final long serialVersionUID = 5756528788370006633L;
    public response response = null;

    @Override
    public Collection<response.PLYLSTLIST> getItems() {
        return this.response != null ? response.plylstList : null;
    }

    @Override
    public String getMenuId() {
        return this.response != null ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        // If response is null, the && short-circuits to false instead of dereferencing the field.
        return this.response != null && response.hasMore;
    }

    public static class response extends ResponseBase {
        private static final long serialVersionUID = 667431474716585903L;
        public ArrayList<PLYLSTLIST> plylstList;
        public boolean hasMore;
        /**
         * Not exposed through ResponseAdapter, so callers that need it must read
         * response.lastIndexKey directly.
         */
        public String lastIndexKey;

        public static class PLYLSTLIST extends DjPlayListInfoBase {
            private static final long serialVersionUID = 3466567588938288814L;
        }
    }
}
