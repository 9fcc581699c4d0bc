/*
 * Holds a paged list of USERLIST entries, each extending UserInfoBase with a contstypecode string,
 * and serves it through ResponseAdapter. Every adapter method checks the RESPONSE body for null
 * first. A missing body gives an empty menuId, a false page flag and a null item collection.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;
import com.brametro.melon.net.v4x.common.UserInfoBase;

import java.util.ArrayList;
import java.util.Collection;

public class MyMusicLikeListUserWithLikeRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeListUserWithLikeRes.RESPONSE.USERLIST> {
    private static final long serialVersionUID = -4125125813437419737L;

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
    public Collection<RESPONSE.USERLIST> getItems() {
        // Callers must check for null here, because no empty list is substituted.
        return null != response ? response.userlist : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Response
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -3729217639143307769L;
        /**
         * Primitive, so it reads false when not set, which matches the fallback hasMore uses for a
         * missing body.
         */
        public boolean hasMore;
        public ArrayList<USERLIST> userlist = null;

        public static class USERLIST extends UserInfoBase {
            private static final long serialVersionUID = -514836627724193686L;
            public String contstypecode = "";
        }
    }

}
