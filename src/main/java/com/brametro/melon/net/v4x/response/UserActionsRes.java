package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's actions on the contents asked for: one relation per content, with the fields asked
 * for (e.g. fan "Y"/"N", temperature).
 */
public class UserActionsRes extends ResponseV4Res {
    private static final long serialVersionUID = 5968688471496828131L;

    public Response response;

    public Response response() {
        return response;
    }

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 4324251522697357676L;

        public ArrayList<RelationList> relationList = null;
        /** The fan state of the artist asked for ("Y" or "N"), as a fan toggle answers it. */
        public String fanYn;

        /** True when the member is a fan of the first artist asked for ("fan" field "Y"). */
        public boolean isFan() {
            return relationList != null && !relationList.isEmpty() && relationList.get(0).fields != null
                    && "Y".equalsIgnoreCase(relationList.get(0).fields.fan);
        }

        /** The like state ("Y" or "N") of the first content asked for; null when not asked for. */
        public String isLike() {
            return relationList != null && !relationList.isEmpty() && relationList.get(0).fields != null
                    ? relationList.get(0).fields.like : null;
        }

        public static class RelationList implements Serializable {
            private static final long serialVersionUID = 5624602954612660994L;

            public String contentsTypeCode;
            public Fields fields;

            public static class Fields implements Serializable {
                private static final long serialVersionUID = -5952855239303848867L;

                public String fan;
                public String like;
                public String temperature;

                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
