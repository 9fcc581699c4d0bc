/*
 * Holds a header reply under one RESPONSE: the updatecntstr text and a list of banners. Each
 * banner is a BannerBase entry with an extra banerdtlseq string.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class StarPostNowHeaderRes extends ResponseV4Res {
    private static final long serialVersionUID = -4785995203567636299L;

    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -5715279354547381739L;

        /**
         * Defaults to an empty string while bannerlist defaults to null. The text can be used
         * directly, but the list needs a null check.
         */
        public String updatecntstr = "";
        public ArrayList<BANNERLIST> bannerlist = null;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        public static class BANNERLIST extends BannerBase {
            private static final long serialVersionUID = 1567455728220244828L;

            public String banerdtlseq = "";

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }
}
