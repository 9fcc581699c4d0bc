/*
 * Presents a paged list of MVLIST items, each extending MvInfoBase with a contstypecode string,
 * through ResponseAdapter. All three adapter methods look only at the RESPONSE body. They
 * substitute an empty string, false or null when that body is absent.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MyMusicLikeListSameMvRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeListSameMvRes.RESPONSE.MVLIST> {
    private static final long serialVersionUID = -8560332669423264186L;

    /* Response */
    public RESPONSE response;

    @Override
    public String getMenuId() {
        return null != response ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        return null != response ? response.hasMore : false;
    }

    @Override
    public Collection<RESPONSE.MVLIST> getItems() {
        // The list is returned directly rather than copied, so a caller's changes to it alter this
        // response too.
        return null != response ? response.mvlist : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Response
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 8616062867043654972L;
        public boolean hasMore;
        public ArrayList<MVLIST> mvlist = null;

        public static class MVLIST extends MvInfoBase {
            private static final long serialVersionUID = -4221431194795948073L;
            /**
             * Defaults to an empty string, so reading it gives null only if something assigns
             * null.
             */
            public String contstypecode = "";
        }
    }

}
