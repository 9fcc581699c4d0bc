/*
 * Holds a ranked keyword list together with a datetime string and serves the list through
 * ResponseAdapter. Entries are plain Serializable holders of three strings, not a shared base
 * type, so they carry no fields beyond those declared here. Each accessor guards against a null
 * response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SearchPopularSearchKwdListRes extends ResponseV4Res implements ResponseAdapter<SearchPopularSearchKwdListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -1814527706577335752L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -6867616438331894356L;
        public ArrayList<CONTENTSLIST> contentslist = null;
        public boolean hasMore;
        /**
         * None of the adapter methods return this, so callers must read it from response directly.
         */
        public String datetime = "";
        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = -5851277842102502617L;
            public String contentid = "";
            public String keyword = "";
            /**
             * Held as a string, like the id and keyword, and every entry field starts empty rather
             * than null.
             */
            public String rankinggap = "";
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
        ArrayList<RESPONSE.CONTENTSLIST> items = null;
        if (response != null) {
            items = response.contentslist;
        }
        return items;
    }
}
