/*
 * Carries the study position for a language lecture: lecture and course ids, a content type, and a
 * year and month. getMenuId reads menuId from RESPONSE and returns null if no response is set.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class LanguageLecStudyInfoRes extends ResponseV4Res {
    private static final long serialVersionUID = -1046631951847155577L;

    /*
     * LanguageLecStudyInfo
     */

    public RESPONSE response = null;

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : null;
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -7109560375719453892L;
        /**
         * Each field starts as an empty string, so an unset value reads as "" rather than null.
         */
        public String eduId = "";
        public String eduType = "";
        public String lecId = "";
        public String cType = "";
        public String lecYear = "";
        public String lecMon = "";
    }
}
