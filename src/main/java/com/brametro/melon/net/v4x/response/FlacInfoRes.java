/*
 * Tells whether FLAC is supported and gives a store URL and a menu name. All three default to
 * false or empty, so a field left unset never reads as null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class FlacInfoRes extends ResponseV4Res {
    private static final long serialVersionUID = -1964590628839378453L;

    /**
     * Null until assigned; the field defaults apply only inside an existing Response.
     */
    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 2839215354142430858L;

        public boolean isflacsupport = false;
        public String flacstoreurl = "";
        public String flacmenuname = "";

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
