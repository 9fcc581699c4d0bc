/*
 * Wraps a list of MV entries with a hasMore flag and adapts them to ResponseAdapter. A null body
 * gives an empty menu id, null items and no more pages.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * MV 리스트 응답
 */
public class MyMusicLikeListMvRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeListMvRes.RESPONSE.MVLIST> {
    private static final long serialVersionUID = -8560332669423264186L;
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 8616062867043654972L;
        public boolean hasMore;
        public ArrayList<MVLIST> mvlist = null;

        public static class MVLIST extends MvInfoBase {
            private static final long serialVersionUID = -4221431194795948073L;
            /**
             * Adds a content type code to MvInfoBase's fields and defaults it to "" when unset.
             */
            public String contstypecode = "";
        }
    }

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public Collection<RESPONSE.MVLIST> getItems() {
        // Returns the list object itself rather than a copy, so any changes the caller makes show
        // up in this response.
        return response != null ? response.mvlist : null;
    }

    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
