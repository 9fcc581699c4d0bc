/*
 * Holds a paged list of SONGLIST items, each a SongInfoBase plus a contstypecode string, and
 * exposes it through ResponseAdapter. The menu id, the more-pages flag and the list all come from
 * one RESPONSE body. Each getter tests that body for null and returns an empty string, false or
 * null when it is missing.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MyMusicLikeUpdateListSongRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeUpdateListSongRes.RESPONSE.SONGLIST> {
    private static final long serialVersionUID = 637855509368385322L;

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
    public Collection<RESPONSE.SONGLIST> getItems() {
        // Returns the stored list or null, and a body without a list also gives null.
        return null != response ? response.songlist : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * Response
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 1444578001016204248L;
        public boolean hasMore;
        public ArrayList<SONGLIST> songlist = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -7243503129256859166L;
            /**
             * No initializer, so this stays null until assigned.
             */
            public String contstypecode;
        }
    }

}
