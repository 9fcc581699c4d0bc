/*
 * Holds the banner-list answer, whose body sits in the response field as a RESPONSE with banner
 * entries carrying a title, text, image and link. toString prints all fields through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class AppBanerListRes extends ResponseV4Res {
    private static final long serialVersionUID = -3180913504325530617L;

    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /** bannerList may be missing or empty when there is no banner for the place. */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6061375818911468510L;

        /**
         * Starts as an empty list, so a RESPONSE made by its constructor never holds a null list.
         */
        public ArrayList<BANNER> bannerList = new ArrayList<BANNER>();

        public static class BANNER extends BannerBase {
            private static final long serialVersionUID = -5305612946240913207L;

            public String title = "";
            public String text = "";
            public String imgUrl = "";
            public String linkUrl = "";
        }
    }
}
