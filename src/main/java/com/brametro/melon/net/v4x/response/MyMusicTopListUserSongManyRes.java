/*
 * Wraps a paged list of UserInfoBase entries, each with a contstypecode, and adapts it to
 * ResponseAdapter in the same way as the song list response. The getters guard against a null
 * response: getItems returns null, hasMore false and getMenuId an empty string, so callers get a
 * plain empty end state instead of an exception.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;
import com.brametro.melon.net.v4x.common.UserInfoBase;

import java.util.ArrayList;
import java.util.Collection;

public class MyMusicTopListUserSongManyRes extends ResponseV4Res implements
        ResponseAdapter<MyMusicTopListUserSongManyRes.RESPONSE.USERLIST> {
    private static final long serialVersionUID = -7081414309494268938L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2426457593582974489L;

        public boolean hasMore;
        /**
         * Left null by default, so a response that is set but has no list still makes getItems
         * return null.
         */
        public ArrayList<USERLIST> userlist = null;

        public static class USERLIST extends UserInfoBase {
            private static final long serialVersionUID = -9200959393313947735L;
            public String contstypecode = "";
        }
    }

    @Override
    public Collection<RESPONSE.USERLIST> getItems() {
        return (response != null) ? response.userlist : null;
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
