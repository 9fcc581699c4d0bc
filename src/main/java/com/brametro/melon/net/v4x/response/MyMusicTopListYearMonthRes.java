/*
 * Carries a two-level calendar of years, each holding its months, where every entry has a value
 * and a display name. It does not implement ResponseAdapter, so callers read response.yearlist
 * directly and must check both response and yearlist for null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MyMusicTopListYearMonthRes extends ResponseV4Res {
    private static final long serialVersionUID = -3214397573801927165L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 4994110067859993822L;

        public ArrayList<YEARLIST> yearlist;

        /**
         * YEARLIST and MONTHLIST implement Serializable themselves so these nested entries can be
         * serialized together with the list that holds them.
         */
        public static class YEARLIST implements Serializable {
            private static final long serialVersionUID = -1886478330784403547L;

            public String year = ""; 
            public String name = ""; 
            public ArrayList<MONTHLIST> monthlist = null; 

            public static class MONTHLIST implements Serializable {
                private static final long serialVersionUID = 7615856663027272244L;

                public String month = ""; 
                public String name = ""; 
            }
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
