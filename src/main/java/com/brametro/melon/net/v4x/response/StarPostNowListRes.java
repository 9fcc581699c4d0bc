/*
 * Holds a paged list reply and feeds its CONTENTSLIST entries to list code through
 * ResponseAdapter. getItems returns response.contentslist or null. hasMore copies the server flag
 * or gives false. getMenuId gives an empty string when response is absent. Each entry is a flat
 * set of string fields plus nested artist, tag and link objects, and each type prints itself
 * through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.TagInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class StarPostNowListRes extends ResponseV4Res implements ResponseAdapter<StarPostNowListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -3309455188054558148L;

    public RESPONSE response;

    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        if(response != null){
            return response.contentslist;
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
        private static final long serialVersionUID = 8343485083356271849L;

        /**
         * contentsmsg sits at RESPONSE level, beside the list, not inside each entry.
         */
        public String contentsmsg = "";
        public boolean hasMore;
        public ArrayList<CONTENTSLIST> contentslist = null;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = -4229361330028232569L;

            /**
             * Scalar fields start as empty strings, while the three object fields below start
             * null. Counts such as songcnt and viewcnt are kept as text and must be parsed before
             * any arithmetic; comparing them as text puts "10" before "9".
             */
            public String contsdptype = "";
            public String contstypecode = "";
            public String contsid = "";
            public String contstitle = "";
            public String contsdesc = "";
            public String contsimg = "";
            public String playtime = "";
            public String contsfixstr = "";
            public String contsdpstr = "";
            public String songcnt = "";
            /**
             * artistlist, taglist and link can all be null, so check each one before use.
             */
            public ArrayList<ARTISTLIST> artistlist = null;
            public ArrayList<TAGLIST> taglist = null;
            public String datestr = "";
            public String viewcnt = "";
            public String adultgrade = "";
            public String isadult = "";
            public String mvtypecode = "";
            public String topiccont = "";
            public String topictype = "";
            public String topicseq = "";
            public String chnlseq = "";
            public String regernickname = "";
            public LINK link = null;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }

            public static class ARTISTLIST extends ArtistsInfoBase {
                private static final long serialVersionUID = 5534365499519082947L;
            }

            public static class TAGLIST extends TagInfoBase {
                private static final long serialVersionUID = 5032676894328107097L;
            }

            /**
             * LINK adds no fields to LinkInfoBase.
             */
            public static class LINK extends LinkInfoBase {
                private static final long serialVersionUID = -5980094826873760845L;
            }
        }
    }
}
