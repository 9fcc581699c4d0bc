/*
 * Holds one page of songs, each with a rank and a contstypecode, alongside a guide text and a
 * month label, and exposes it through ResponseAdapter so list code can read the items, the
 * more-pages flag and the menu id without touching the nested structure. Every getter checks
 * response for null first, so a response that was never filled gives null items, false and an
 * empty menu id.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MyMusicTopListSongManyRes extends ResponseV4Res implements
        ResponseAdapter<MyMusicTopListSongManyRes.RESPONSE.SONGLIST> {
    private static final long serialVersionUID = -4129832001303485806L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 8847587987031554811L;

        public String guidetext =""; 
        public String monthText = "";
        public boolean hasMore;
        /**
         * Starts out null, so getItems can still return null even when response itself is set.
         */
        public ArrayList<SONGLIST> songlist = null;
        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -6669856829377939315L;

            public String rank;
            public String contstypecode = "";
        }

    }

    @Override
    public Collection<RESPONSE.SONGLIST> getItems() {
        return (response != null) ? response.songlist : null;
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
