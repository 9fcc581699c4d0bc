/*
 * Models a genre song list reply: the network layer fills the public response field, and the three
 * ResponseAdapter methods read through it, each returning a fallback when response is null: null
 * items, an empty menu id and false for more pages.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 4.x.
 */
public class GenreSongListRes extends ResponseV4Res implements ResponseAdapter<GenreSongListRes.RESPONSE.SONGLIST> {
    private static final long serialVersionUID = 486742526112006L;

    public GenreSongListRes.RESPONSE response;

    @Override
    public Collection<RESPONSE.SONGLIST> getItems() {
        // Hands back the songlist field itself, so a caller sees null both when response is
        // missing and when songlist was never filled.
        return response != null ? response.songlist : null;
    }

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;
        public ArrayList<RESPONSE.SONGLIST> songlist = null;
        public boolean hasMore;

        /**
         * Detail genre entries travel alongside the songs but are not reached through getItems.
         */
        public ArrayList<RESPONSE.DTLGNRLIST> dtlGnrList = null;

        public static class SONGLIST {

        }

        public static class DTLGNRLIST implements Serializable {
            private static final long serialVersionUID = 5380146904500744315L;
            public String dtlGnrCode;
            public String dtlGnrName;
            public int subMenuIndex;
        }

    }

}
