/*
 * Abstract base for comment responses that adds an errormessage field, started empty, to the v3
 * response fields and prints every field through ToStringUtil.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v3x.ResponseV3Res;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public abstract class CmtBaseRes extends ResponseV3Res {

    private static final long serialVersionUID = -1504345837040317326L;
    public String errormessage;
    public CmtBaseRes() {
        this.errormessage = "";
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
