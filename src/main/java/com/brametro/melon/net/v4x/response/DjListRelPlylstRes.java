/*
 * Holds a response with two groups of DjPlayListInfoBase-derived entries: a relatTagList, where
 * each tag entry carries its own plylstList, and a flat ownerPlylstList. The response and both
 * lists start as null, so readers must check them before iterating. toString hands the whole
 * object to ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.TagInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class DjListRelPlylstRes extends ResponseV4Res {
    private static final long serialVersionUID = -3098767104008631860L;
    public RESPONSE response = null;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2654350113590249164L;
        public ArrayList<RELATTAGLIST> relatTagList = null;
        public ArrayList<OWNERPLYLSTLIST> ownerPlylstList = null;

        /**
         * Each tag entry has its own plylstList, so entries come grouped under tags rather than in
         * one list.
         */
        public static class RELATTAGLIST extends TagInfoBase {
            private static final long serialVersionUID = -1485994887600553804L;
            public ArrayList<PLYLSTLIST> plylstList = null;
        }

        /**
         * PLYLSTLIST and OWNERPLYLSTLIST declare the same three extra string fields but are
         * separate types, so an entry from one list cannot go into the other list without
         * conversion.
         */
        public static class PLYLSTLIST extends DjPlayListInfoBase {
            private static final long serialVersionUID = -4075790634328310350L;
            public String djMagRegYN = "";
            public String curRank = "";
            public String delPlsblYN = "";
        }

        public static class OWNERPLYLSTLIST extends DjPlayListInfoBase {
            private static final long serialVersionUID = -2048316217667290137L;
            public String djMagRegYN = "";
            public String curRank = "";
            public String delPlsblYN = "";
        }
    }
}
