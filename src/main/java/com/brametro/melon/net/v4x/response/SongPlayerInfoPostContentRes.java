/*
 * Holds a reply carrying two image strings for a post, wrapped in one RESPONSE. getMenuId passes
 * that RESPONSE's menu id through.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class SongPlayerInfoPostContentRes extends ResponseV4Res {
    private static final long serialVersionUID = -3584023050244870990L;

    public RESPONSE response = null;

    @Override
    public String getMenuId() {
        if(response != null){
            return response.menuId;
        }
        return null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3270549977276509291L;

        /**
         * Unlike most fields in these replies, these two have no default, so they stay null when
         * absent.
         */
        public String postEditImg;
        public String postImg;
    }
}
