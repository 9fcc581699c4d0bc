package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

public class KakaoWelcomeRes extends ResponseV4Res {

    /*
     * KakaoWelcome
     */
    public Response response = null;

    public static class Response extends ResponseBase {

        public String messageId = null;

        /**
         * Starts with no banner and no default message; this class has no toString override.
         */
        public Response() {
            banner = null;
            defaultMessage = null;
        }

        public BANNER banner;
        public String defaultMessage;

        public static class BANNER extends LinkInfoBase {
            private static final long serialVersionUID = 1698924096696531712L;

            public String imgurl;
        }
    }
}
