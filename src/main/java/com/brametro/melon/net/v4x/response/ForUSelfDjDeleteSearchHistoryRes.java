/*
 * Holds the result of deleting search history. Neither class adds fields beyond those of
 * ResponseBase, and both print themselves field by field through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * For Ur 검색어 히스토리 삭제 API
 *
 */
public class ForUSelfDjDeleteSearchHistoryRes extends ResponseV4Res {
    private static final long serialVersionUID = 2034373654634517267L;

    /**
     * Has no initializer, so it is null until assigned, and no accessor here checks it.
     */
    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 4367612360132117209L;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
