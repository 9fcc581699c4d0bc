/*
 * Result of deleting For U history. The nested Response declares no fields, so the reply carries
 * only what ResponseBase defines, and the outer class keeps the toString it inherits.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * For U 히스토리 삭제
 */
public class ForUDeleteINowHistoryRes extends ResponseV4Res {
    private static final long serialVersionUID = -9154353780453027899L;

    public Response response = null;

    public static class Response extends ResponseBase {

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
