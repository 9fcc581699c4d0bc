/*
 * Models a steady genre song list reply with the same adapter shape as the plain genre list:
 * response is filled from outside, and getItems, getMenuId and hasMore fall back to null, an empty
 * string and false when it is absent.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 4.x.
 */
public class GenreSongSteadyListRes extends ResponseV4Res implements ResponseAdapter<GenreSongSteadyListRes.RESPONSE.SONGLIST> {
    private static final long serialVersionUID = 6949452182671368756L;

    public GenreSongSteadyListRes.RESPONSE response;

    @Override
    public Collection<RESPONSE.SONGLIST> getItems() {
        // Reads songList, spelled with a capital L here, unlike the songlist field of the plain
        // genre list.
        return response != null ? response.songList : null;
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
        private static final long serialVersionUID = -3586459016337600772L;
        public ArrayList<RESPONSE.SONGLIST> songList = null;
        public boolean hasMore;

        public static class SONGLIST {

        }

    }

}
