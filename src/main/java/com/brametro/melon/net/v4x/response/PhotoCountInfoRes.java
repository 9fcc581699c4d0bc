/*
 * Carries two counters, likecnt and viewcnt, both kept as strings that default to empty, so a
 * caller wanting numbers must parse them and handle the empty case.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class PhotoCountInfoRes extends ResponseV4Res {
    private static final long serialVersionUID = -3463949985477443441L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 1052325671929683202L;
        public String likecnt = "";
        public String viewcnt = ""; 
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
