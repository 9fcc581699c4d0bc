/*
 * Reply whose body holds a two-level tree: a list of DPGNRLIST entries, each with codes, names,
 * int ordering fields and its own list of SUBDPGNRLIST children. Both node types implement
 * Serializable directly rather than extending a shared base. Every list starts null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;

public class ForUListForUGenreRes extends ResponseV4Res {
    private static final long serialVersionUID = -634075856349592187L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 2634856222782650205L;

        public static class DPGNRLIST implements Serializable {
            private static final long serialVersionUID = -7182171409045014485L;

            public String dpGnrCode;
            public String dpGnrName;
            /**
             * These int fields read as 0 when unset, so a real 0 cannot be told apart from a
             * missing value.
             */
            public int dpGnrLevel;
            public int dsplyOrder;
            public int intLevel;
            /**
             * Children sit in a separate list per entry; null here means no child list was set,
             * which differs from an empty list.
             */
            public ArrayList<SUBDPGNRLIST> subDpGnrList = null;

            public static class SUBDPGNRLIST implements Serializable {
                private static final long serialVersionUID = -2043303243811209391L;

                public String dpGnrCode;
                public String dpGnrName;
                public int intLevel;
                public int displayOrder;
            }
        }

        public ArrayList<DPGNRLIST> dpGnrList = null;
    }

    public Response response = null;
}
