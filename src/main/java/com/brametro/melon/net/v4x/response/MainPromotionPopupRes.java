/*
 * Models a reply that can hold two popups at once: a NoticePopup with a sequence and text content,
 * and a LayerPopup built on BannerBase. The LayerPopup adds display fields and two further nested
 * types for its banon and expiredBens members. Every level is Serializable, either directly or
 * through its base class, and each declares its own serialVersionUID. Every level also routes
 * toString through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MainPromotionPopupRes extends ResponseV4Res {
    private static final long serialVersionUID = 2492230372616542984L;

    public Response response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 2261295458099975803L;

        /**
         * Either popup may be absent. Both fields start null, so callers must null-check each one
         * separately before reading it.
         */
        public NoticePopup noticePopup;
        public LayerPopup layerPopup;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        public static class NoticePopup implements Serializable {

            private static final long serialVersionUID = -8113049348735244005L;
            public String noticeSeq;
            public String content;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class LayerPopup extends BannerBase {

            private static final long serialVersionUID = 3058116567974020433L;
            /**
             * Unlike the nested types, LayerPopup gives its string fields non-null defaults. A
             * popup built without these values yields "" for layerBnSeq and dpTitle and "-1" for
             * dpType, so string comparisons on them do not throw.
             */
            public String layerBnSeq = "";
            public String dpType = "-1";
            public String dpTitle = "";
            /**
             * These two fields default to null, unlike the strings above, so they need a null
             * check before use.
             */
            public BANON banon = null;
            /**
             * The element type is the nested EXPIREDBANS class below, and each element carries
             * only an id.
             */
            public ArrayList<EXPIREDBANS> expiredBens = null;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }

            /**
             * Groups three string fields under the layer popup's banon member. It has no defaults,
             * so any field left unassigned reads as null.
             */
            public static class BANON implements Serializable {

                private static final long serialVersionUID = -8113049348735244112L;
                public String id;
                public String exp;
                public String dt;

                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }

            public static class EXPIREDBANS implements Serializable {

                private static final long serialVersionUID = -8113049348735244212L;
                public String id;

                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }
        }
    }
}
