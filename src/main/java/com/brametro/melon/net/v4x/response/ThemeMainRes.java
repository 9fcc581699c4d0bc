/*
 * Holds the main page of one theme. RESPONSE carries a THEMEINFO header (title, images, tags and
 * counters), a paged CONTENTSLIST and two string flags. As a ResponseAdapter it exposes only the
 * content list, the menu id and hasMore. Each accessor has a fixed fallback for a missing
 * response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.TagInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ThemeMainRes extends ResponseV4Res implements ResponseAdapter<ThemeMainRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -6791183498096898829L;

    public RESPONSE response;

    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        // Only the content list goes through the adapter; the theme header must be read from
        // response.themeinfo directly.
        return response != null ? response.contentslist : null;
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
        private static final long serialVersionUID = 3533211349008362742L;

        /**
         * Null when the payload has no theme header.
         */
        public THEMEINFO themeinfo = null;
        public boolean hasMore;
        public ArrayList<CONTENTSLIST> contentslist = null;
        /**
         * Both flags default to an empty string rather than null.
         */
        public String existrecmcontsyn = "";
        public String suggestedcontsyn = "";
        
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        /**
         * An item carries only its type code and ids; it holds no display data of its own.
         */
        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = -586953791922289921L;

            public String contstypecode = "";
            public String contsid = "";
            public String contsidsub = "";

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class THEMEINFO implements Serializable {
            private static final long serialVersionUID = 1713969532073086380L;
            public String themeseq = "";
            public String themetitle = "";
            public String themedesc = "";
            public String imagepath = "";
            public String postimg = "";
            public String posteditimg = "";
            public String regdate = "";
            /**
             * Null when the theme has no tags.
             */
            public ArrayList<TAGLIST> taglist = null;
            /**
             * likecnt is text, but the comment count and channel number below are ints that
             * default to 0.
             */
            public String likecnt = "";
            public int validcmtcnt;
            public int bbschannelseq;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }

            /**
             * An empty subclass of TagInfoBase, so tags take their fields from that base type.
             */
            public static class TAGLIST extends TagInfoBase {
                private static final long serialVersionUID = 6584898231675447226L;
            }
        }
    }
}
