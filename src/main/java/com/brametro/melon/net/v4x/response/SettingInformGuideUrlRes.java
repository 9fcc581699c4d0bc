/*
 * Carries a single guide URL in its nested response; both the outer and nested classes print their
 * fields with ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class SettingInformGuideUrlRes extends ResponseV4Res {
    private static final long serialVersionUID = -6620107074870729509L;

    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -7380542312568037655L;

        /**
         * No default, so it is null when unset, unlike the empty-string defaults used elsewhere in
         * these responses.
         */
        public String guideUrl;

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
