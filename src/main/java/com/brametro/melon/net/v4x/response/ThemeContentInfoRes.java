/*
 * Holds the parsed detail of one theme content item. RESPONSE wraps a status, a message, a paging
 * flag and a single CONTENTINFO built on MvInfoBase. CONTENTINFO adds content ids, an image list,
 * two link targets and several counters. getFirstContsImg picks a cover image out of the list, and
 * toString is overridden at each nesting level so nested objects print their fields too.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeContentInfoRes extends ResponseV4Res {
    private static final long serialVersionUID = 4337446199210103711L;

    public RESPONSE response;
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3987651807215883263L;
        
        public String status;
        public String message;
        public boolean hasMore;
        /**
         * Null when the payload has no content block, so guard before reading any detail field.
         */
        public CONTENTINFO  contentinfo   = null;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        public static class CONTENTINFO extends MvInfoBase {
            private static final long serialVersionUID = 7564956897280973777L;
            public String contstypecode     = "";
            public String contstypename  = "";
            public String regerkey      = "";
            public String contsid       = "";
            public String contsidsub    = "";
            public String contstitle    = "";
            public String contsdesc     = "";
            public String packageid     = "";
            public String regernickname     = "";
            /**
             * Null until set; getFirstContsImg handles both the null and the empty case.
             */
            public ArrayList<CONTSIMGLIST> contsimglist     = null;
            public String postimg       = "";
            /**
             * Integer counters default to 0 when absent, while the string fields default to an
             * empty string.
             */
            public int validcmtcnt;
            public int bbschannelseq;
            public int regertemper;
            /**
             * Two links use separate empty subclasses of LinkInfoBase so each keeps its own type
             * and serialVersionUID.
             */
            public LINK link   = null;
            public TOCLINK toclink   = null;
            public String atistyn       = "";
            public String userfavoryn     = "";
            public String moduletype     = "";
            public String accesskey      = "";
            public String videocdnapikey      = "";
            public int favorcnt = 0;
            public int toccnt = 0;

            public static class LINK extends LinkInfoBase {
                private static final long serialVersionUID = -357062278332786549L;
            }

            public static class TOCLINK extends LinkInfoBase {
                private static final long serialVersionUID = -6404789347403654547L;
            }
            
            /**
             * Each image is wrapped in an object with one field, matching a list of objects rather
             * than a plain list of strings.
             */
            public static class CONTSIMGLIST implements Serializable{
                private static final long       serialVersionUID    = -4789925210413497402L;
                public String contsimg = "";

                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }
            
            /**
             * Returns the image of the first list entry, or null when there is no list or it is
             * empty. For entries "a.jpg" and "b.jpg" it returns "a.jpg".
             */
            public String getFirstContsImg() {
                String contsImg = null;
                // The null check runs before size(), and the size check prevents get(0) from
                // throwing IndexOutOfBoundsException on an empty list.
                if(contsimglist != null && contsimglist.size() > 0){
                    contsImg = contsimglist.get(0).contsimg;
                }
                return contsImg;
            }

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }
}
