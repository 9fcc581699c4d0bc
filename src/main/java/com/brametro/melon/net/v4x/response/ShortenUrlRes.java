/*
 * Holds a shortened URL paired with its original. It extends HttpResponse directly rather than
 * ResponseV4Res, and the nested RESPONSE extends nothing, so it has no ResponseBase fields such as
 * menuId.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class ShortenUrlRes extends HttpResponse {

    public RESPONSE response = null;

    public static class RESPONSE {
        public String shortUrl = "";
        public String originUrl = "";

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
