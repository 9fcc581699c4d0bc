/*
 * Holds a paged reply of SPECIALLIST entries and exposes them through ResponseAdapter. getItems
 * returns the list or null, and hasMore reads the server flag or gives false when no response is
 * present. getMenuId returns an empty string in that same case. Entries are text fields plus an
 * optional artist list, and each type prints itself through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class StarPostSpecialListRes extends ResponseV4Res implements ResponseAdapter<StarPostSpecialListRes.RESPONSE.SPECIALLIST> {
    private static final long serialVersionUID = 7003086332907195125L;

    public RESPONSE response;

    @Override
    public Collection<RESPONSE.SPECIALLIST> getItems() {
        // Returns speciallist directly, not a copy. Gives null when either response or the list is
        // unset.
        if(response != null){
            return response.speciallist;
        }
        return null;
    }

    @Override
    public boolean hasMore() {
        if(response != null){
            return response.hasMore;
        }
        return false;
    }

    @Override
    public String getMenuId() {
        if(response != null){
            return response.menuId;
        }
        return "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -7109086604980381108L;

        /**
         * hastheme is parsed alongside hasMore, but only hasMore drives the adapter's paging. Both
         * are primitives and default to false.
         */
        public boolean hastheme;
        public boolean hasMore;
        public ArrayList<SPECIALLIST> speciallist = null;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        public static class SPECIALLIST implements Serializable {
            private static final long serialVersionUID = -1942052748621422326L;

            /**
             * Every field here is stored as text, including viewcnt, likecnt and cmtcnt, which
             * need parsing before any math. Defaults are empty strings.
             */
            public String contsid = "";
            public String contstypecode = "";
            public String contstypename = "";
            public String contsimg = "";
            public String contstitle = "";
            public String regdate = "";
            public String viewcnt = "";
            public String likecnt = "";
            public String cmtcnt = "";
            /**
             * The three channel sequence fields chnllseq, chnlsseq and chnlmseq are kept side by
             * side as separate strings.
             */
            public String chnllseq = "";
            public String chnlsseq = "";
            public String chnlmseq = "";
            /**
             * Starts null; check it before iterating.
             */
            public ArrayList<ARTISTLIST> artistlist = null;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }

            public static class ARTISTLIST extends ArtistsInfoBase {
                private static final long serialVersionUID = -8557472183175386932L;
            }
        }
    }
}
