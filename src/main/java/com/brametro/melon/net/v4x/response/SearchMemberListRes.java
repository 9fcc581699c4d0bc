/*
 * Holds a member search result and serves it through ResponseAdapter. getMenuId, hasMore and
 * getItems each read from the nested response and fall back to a default when it is null. Result
 * entries reuse the UserInfoBase fields, and toString dumps every field through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;
import com.brametro.melon.net.v4x.common.UserInfoBase;

import java.util.ArrayList;
import java.util.Collection;

public class SearchMemberListRes extends ResponseV4Res implements ResponseAdapter<SearchMemberListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -2044498545859631939L;

    /**
     * Null until assigned, and every accessor below checks it first, so a bare instance gives an
     * empty menu id, no more pages and null items.
     */
    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6344337829321646942L;
        public ArrayList<CONTENTSLIST> contentslist = null;
        public boolean hasMore = false;

        public static class CONTENTSLIST extends UserInfoBase {
            private static final long serialVersionUID = 1712929210596734553L;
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
        // Returns the stored list reference, not a copy, so callers see the held entries; it is
        // null when either response or its contentslist is null.
        ArrayList<RESPONSE.CONTENTSLIST> items = null;
        if (response != null) {
            items = response.contentslist;
        }
        return items;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
