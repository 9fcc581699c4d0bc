/*
 * Presents a list of DjPlayListInfoBase entries through the ResponseAdapter methods. Each method
 * first checks that the response field is non-null. With a null response, getItems gives null,
 * getMenuId gives an empty string and hasMore gives false. Otherwise they return plylstList, the
 * menuId inherited from ResponseBase, and the hasMore flag.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.util.ArrayList;
import java.util.Collection;

public class DjMelgunListPlylstRes extends ResponseV4Res implements ResponseAdapter<DjMelgunListPlylstRes.response.PLYLSTLIST> {
    private static final long serialVersionUID = -4102387286248706656L;
    public response response = null;

    @Override
    public Collection<response.PLYLSTLIST> getItems() {
        // Returns the list itself rather than a copy, and may give null even when response is set
        // if plylstList was never filled.
        return this.response != null ? response.plylstList : null;
    }

    @Override
    public String getMenuId() {
        return this.response != null ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        return this.response != null && response.hasMore;
    }

    /**
     * The nested type and the field share the name response. In the accessors the bare name
     * resolves to the field, which is why the null checks work.
     */
    public static class response extends ResponseBase {
        private static final long serialVersionUID = -7732322493502829112L;
        public ArrayList<PLYLSTLIST> plylstList;
        public boolean hasMore;

        public static class PLYLSTLIST extends DjPlayListInfoBase {
            private static final long serialVersionUID = 4462879846588429667L;
        }
    }
}
