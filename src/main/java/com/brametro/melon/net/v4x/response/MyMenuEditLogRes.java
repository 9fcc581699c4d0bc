/*
 * Response wrapper whose body adds no fields beyond ResponseBase, so callers read only the shared
 * base fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class MyMenuEditLogRes extends ResponseV4Res {
    private static final long serialVersionUID = 9039305028388415150L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -1329607316737286357L;
    }
}
