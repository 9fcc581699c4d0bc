package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v3x.ResponseV3Res;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * Extends the v3 response base, unlike its neighbours, which extend ResponseV4Res.
 */
public class SpRegRes extends ResponseV3Res {
    public RESPONSE response = null;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
