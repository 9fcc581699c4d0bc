/*
 * Response holder that reports which tab to highlight. It declares two three-letter tab codes,
 * STAR and VIDEO, and a Response body with two string fields, highlightTab and highlightPossYnm.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class HightlightTabInfoRes extends ResponseV4Res {
    private static final long serialVersionUID = 3245133873020921000L;
    public static final String STAR = "STA";
    public static final String VIDEO = "VDO";

    public Response response;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -1642778560231526116L;
        /**
         * Has no initializer, so it stays null until a value is assigned.
         */
        public String highlightTab;
        /** "Y" when the Home tab is marked (MelonMainFragment). */
        public String highlightPossYnm;

        /**
         * Only the inner Response overrides toString. The outer class keeps whatever toString its
         * superclass provides.
         */
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
