/*
 * Adapts a list of TagInfoBase-derived tag entries, each with a plylstCnt string, to
 * ResponseAdapter, along with a tagCnt string. getItems and getMenuId guard against a null
 * response, returning null and an empty string.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.TagInfoBase;

import java.util.ArrayList;
import java.util.Collection;

public class DjMelgunListTagRes extends ResponseV4Res implements ResponseAdapter<DjMelgunListTagRes.RESPONSE.TAGLIST> {
    private static final long serialVersionUID = 2435366461662860671L;
    public RESPONSE response = null;

    @Override
    public Collection<RESPONSE.TAGLIST> getItems() {
        return this.response != null ? response.tagList : null;
    }

    @Override
    public String getMenuId() {
        return this.response != null ? response.menuId : "";
    }

    /**
     * Returns false for every instance, even with a populated response, because RESPONSE declares
     * no hasMore flag to report.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6991501163350839038L;
        /**
         * Kept as a String and separate from tagList.size(); nothing here checks that the two
         * agree.
         */
        public String tagCnt;
        public ArrayList<TAGLIST> tagList;

        public static class TAGLIST extends TagInfoBase {
            private static final long serialVersionUID = -4159413794197171447L;
            public String plylstCnt;
        }
    }
}
