/*
 * Reply whose body holds an access time string and two lists. HISTORYLIST entries each pair situ
 * and sSpec names with a last-listen date and text. SITUNAMELIST entries each hold an
 * sSpecNameList of child entries. Strings start empty and lists start null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;

public class ForUListNowSituationRes extends ResponseV4Res {
    private static final long serialVersionUID = -9040962514079013667L;

    public static class response extends ResponseBase {
        private static final long serialVersionUID = 8206292209903812346L;

        public static class HISTORYLIST implements Serializable {
            private static final long serialVersionUID = 6734133737444505877L;

            public String situName = "";
            public String situNameSub = "";
            public String situSeq = "";
            public String sSpecSeq = "";
            public String sSpecName = "";
            public String sSpecNameSub = "";
            public String lastListenDate = "";
            public String explainWords = "";
        }

        /**
         * Nests SSPECNAMELIST items under each entry, whereas HISTORYLIST keeps the same sSpec
         * fields flat on one object.
         */
        public static class SITUNAMELIST implements Serializable {
            private static final long serialVersionUID = -4820422804296992507L;

            public String situName = "";
            public String situNameSub = "";
            public String situSeq = "";

            public static class SSPECNAMELIST implements Serializable {
                private static final long serialVersionUID = 5796867866448239545L;

                public String sSpecName = "";
                public String sSpecNameSub = "";
                public String sSpecSeq = "";
            }

            public ArrayList<SSPECNAMELIST> sSpecNameList = null;
        }

        public String accessTime = "";
        public ArrayList<HISTORYLIST> historyList = null;
        public ArrayList<SITUNAMELIST> situNameList = null;
    }

    /**
     * The field and the type share the name response; in expressions the simple name means this
     * field.
     */
    public response response = null;
}
