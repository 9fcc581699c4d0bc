/*
 * Adapts a paged list of MvInfoBase entries to ResponseAdapter so generic list code can page
 * through it: getItems returns mvlists, hasMore mirrors the hasMore field and getMenuId returns
 * the inherited menu id. A null response gives null, false and an empty string.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class NewMovieListRes extends ResponseV4Res implements ResponseAdapter<NewMovieListRes.RESPONSE.MVLIST> {

    private static final long serialVersionUID = 8250391196961033615L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -925348349220265408L;

        public boolean hasMore;
        /**
         * getItems returns this reference itself rather than a copy, so changes made through the
         * returned collection alter this response.
         */
        public ArrayList<NewMovieListRes.RESPONSE.MVLIST> mvlists = null;

        public static class MVLIST extends MvInfoBase {
            private static final long serialVersionUID = -8883871713676338936L;
        }
    }

    @Override
    public Collection<NewMovieListRes.RESPONSE.MVLIST> getItems() {
        return (response != null) ? response.mvlists : null;
    }

    @Override
    public boolean hasMore() {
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
