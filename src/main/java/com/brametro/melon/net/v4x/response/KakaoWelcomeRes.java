/*
 * Carries the Kakao welcome reply. A Response holds a message id, a list of image banners that
 * each extend LinkInfoBase, and a fallback default message. A separate PvLogData holds a renewed
 * log id. getPvLogData returns that field as it is, so the result may be null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;

public class KakaoWelcomeRes extends ResponseV4Res {

    /*
     * KakaoWelcome
     */
    public Response response = null;

    /** The page-view log of the call: the log id the server renewed for the banner's link. */
    public PvLogData pvLogData = null;

    public PvLogData getPvLogData() {
        return pvLogData;
    }

    public static class PvLogData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String rspnRenewLogid;
    }

    public static class Response extends ResponseBase {

        public String messageId = null;

        /**
         * Sets banners and defaultMessage to null, so a freshly built Response has neither until
         * they are filled.
         */
        public Response() {
            banners = null;
            defaultMessage = null;
        }

        public ArrayList<BANNER> banners;
        public String defaultMessage;

        public static class BANNER extends LinkInfoBase {
            private static final long serialVersionUID = 1698924096696531712L;

            public String imgurl;
        }
    }
}
