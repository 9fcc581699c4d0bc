/*
 * Reply whose body holds a textList of TEXTLIST entries, each with four strings that all start
 * null. Both the body and each entry override toString by passing themselves to
 * ToStringUtil.toStringFields, so their text form comes from that one helper.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ForUListSelfdjKeywordRes extends ResponseV4Res {
    private static final long serialVersionUID = -1013750929623277021L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -4196303086504438411L;

        public static class TEXTLIST implements Serializable {
            private static final long serialVersionUID = 8483254074778112764L;

            public String imgUrl;
            public String color;
            public String text;
            /**
             * Both alpha and color are strings, so any numeric or color use must parse them first,
             * after checking for null.
             */
            public String alpha;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public ArrayList<TEXTLIST> textList = null;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    public Response response;
}
