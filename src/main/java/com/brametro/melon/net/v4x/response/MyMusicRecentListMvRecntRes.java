/*
 * Exposes the recently played videos through ResponseAdapter. getMenuId, getItems and hasMore read
 * the nested RESPONSE and return "", null and false when it is missing. Each MVLIST is an
 * MvInfoBase with one extra field.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The videos a member played last.
 */
public class MyMusicRecentListMvRecntRes extends ResponseV4Res implements ResponseAdapter<MyMusicRecentListMvRecntRes.RESPONSE.MVLIST> {
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        public boolean hasMore;
        public ArrayList<MVLIST> mvlist = null;

        public static class MVLIST extends MvInfoBase {
            /**
             * Added to MvInfoBase; it is empty by default, not null.
             */
            public String contstypecode = "";
        }
    }

    @Override
    public String getMenuId() {
        // Empty when there is no body.
        return response != null ? response.menuId : "";
    }

    @Override
    public Collection<RESPONSE.MVLIST> getItems() {
        // Null when the body or the list is absent.
        return response != null ? response.mvlist : null;
    }

    @Override
    public boolean hasMore() {
        // False without a body, so paging stops.
        return response != null && response.hasMore;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
