/*
 * Carries the current setting as a status code, genre and artist levels for discovery and normal
 * modes, and the hasdna flag. getMenuId reads the menu id from the nested RESPONSE.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class ForUSelfDjInformSettingRes extends ResponseV4Res {
    private static final long serialVersionUID = -2672598905623885031L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 2002857791880454324L;

        /**
         * These are primitive fields, so any level never assigned reads as 0, and hasdna reads as
         * false.
         */
        public int setstatus;
        public int discoverygnrlevel;
        public int discoveryartistlevel;
        public int normalgnrlevel;
        public int normalartistlevel;
        public boolean hasdna;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String getMenuId() {
        // Falls back to "" rather than null when response is missing, so callers get a usable
        // string.
        return (response != null) ? response.menuId : "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
