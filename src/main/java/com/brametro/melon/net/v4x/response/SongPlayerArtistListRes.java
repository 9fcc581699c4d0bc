/*
 * Holds a reply listing artists under one RESPONSE object. Each entry is an ArtistsInfoBase with
 * one extra large-image string.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class SongPlayerArtistListRes extends ResponseV4Res {
    private static final long serialVersionUID = 4285257448001539421L;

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
        private static final long serialVersionUID = -5852663559122005848L;

        /**
         * Stays null until it is filled; it is never replaced with an empty list.
         */
        public ArrayList<CONTENTSLIST> contentslist = null;

        public static class CONTENTSLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 3107467913834218456L;
            public String artistImgLarge = "";
        }
    }
}
