/*
 * Reply whose body adds no fields to ResponseBase and only overrides toString, passing itself to
 * ToStringUtil.toStringFields; the outer field starts null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class ForUInsertRecmSetAllRes extends ResponseV4Res {
    private static final long serialVersionUID = -8658742329748610994L;

    /**
     * The field and the nested type share the name response. In expressions the simple name means
     * this field, so the type must be reached by its qualified name.
     */
    public response response = null;

    public static class response extends ResponseBase {
        private static final long serialVersionUID = 2346165967172234115L;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
