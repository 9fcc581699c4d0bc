/*
 * Models a reply holding an optional list of banners. Each BANNERLIST entry is a BannerBase plus a
 * banerDtlSeq string.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.util.ArrayList;

public class MelonTvBannerListRes extends ResponseV4Res {

    private static final long serialVersionUID = 6207982410329286478L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {

        private static final long serialVersionUID = -6831527644920901188L;

        public ArrayList<BANNERLIST> bannerList = null;

        public static class BANNERLIST extends BannerBase {

            private static final long serialVersionUID = 8705739286430682001L;

            /**
             * Defaults to an empty string instead of null, so an entry lacking this value can
             * still be compared or concatenated safely.
             */
            public String banerDtlSeq = "";
        }
    }
}
