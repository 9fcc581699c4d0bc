/*
 * Reply whose body holds a recmSetList of flat RECMSETLIST entries, each with six string fields
 * that start empty; the list and the body start null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;

public class ForUListRecmSetAllRes extends ResponseV4Res {
    private static final long serialVersionUID = -6870331111771248306L;

    public static class response extends ResponseBase {
        private static final long serialVersionUID = -7024721593566941464L;

        public static class RECMSETLIST implements Serializable {
            private static final long serialVersionUID = -6690579488871984633L;

            public String name = "";
            /**
             * A string here, unlike the int intLevel in the artist reply, so it must be parsed
             * before numeric use and reads empty, not 0, when unset.
             */
            public String intLevel = "";
            public String contsTypeCode = "";
            public String contsId = "";
            public String dpGnrCode = "";
            public String dpGnrYn = "";
        }

        public ArrayList<RECMSETLIST> recmSetList = null;
    }

    public response response = null;
}
