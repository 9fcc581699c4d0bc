/*
 * Adapts a reply to ResponseAdapter so list code can pull its CONTENTSLIST entries through
 * getItems. getItems and getMenuId both read through the nested RESPONSE and return null if it is
 * missing. hasMore always reports that there is no further page.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SongPlayerRelatListRes extends ResponseV4Res implements ResponseAdapter<SongPlayerRelatListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -8253475572365990628L;

    public RESPONSE response = null;

    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        if(response != null){
            return response.contentslist;
        }
        return null;
    }

    @Override
    public boolean hasMore() {
        // Hard-coded to false, so paging driven by this adapter never asks for a next page.
        return false;
    }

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
        private static final long serialVersionUID = 4116508696509069791L;

        public ArrayList<CONTENTSLIST> contentslist = null;

        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = 3947162961191752558L;
        }
    }
}
