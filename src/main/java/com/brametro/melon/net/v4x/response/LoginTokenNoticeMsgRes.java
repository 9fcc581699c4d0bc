/*
 * Holds a reply whose only payload is one plain string field rather than a nested response object.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ToStringUtil;

public class LoginTokenNoticeMsgRes extends ResponseV4Res {
    public String response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
