/*
 * Holds a photo search result and serves it through ResponseAdapter, and each accessor reads the
 * nested response only when it is non-null. Entries extend PhotoInfoBase with one extra string
 * field.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.PhotoInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.util.ArrayList;
import java.util.Collection;

public class SearchPhotoListRes extends ResponseV4Res implements ResponseAdapter<SearchPhotoListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -1555920725390222843L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -7673007228390567232L;
        public ArrayList<CONTENTSLIST> contentslist = null;
        public boolean hasMore;

        public static class CONTENTSLIST extends PhotoInfoBase {
            private static final long serialVersionUID = -3765247994875309046L;

            /**
             * Defaults to the empty string rather than null, so readers can use it without a null
             * check when nothing assigns it.
             */
            public String searchkeyword = "";
        }
    }

    @Override
    public String getMenuId() {
        String menuId = "";
        if (response != null) {
            menuId = response.menuId;
        }

        return menuId;
    }

    @Override
    public boolean hasMore() {
        boolean hasMore = false;
        if (response != null) {
            hasMore = response.hasMore;
        }
        return hasMore;
    }

    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        // Hands back the stored list reference directly; a null response or a null contentslist
        // both give null.
        ArrayList<RESPONSE.CONTENTSLIST> items = null;
        if (response != null) {
            items = response.contentslist;
        }
        return items;
    }

}
