/*
 * Reply wrapper whose nested RESPONSE adds no fields to ResponseBase, so callers read only the
 * inherited fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class MelonHomeMenuEditLogRes extends ResponseV4Res {

    private static final long serialVersionUID = 9039301391388415150L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -1210361893379707666L;
    }

}
