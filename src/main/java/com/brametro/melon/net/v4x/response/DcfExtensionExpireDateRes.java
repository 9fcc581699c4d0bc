/*
 * Holds the answer to a DCF licence extension request. Its Response holds three lists, each entry
 * printable through ToStringUtil. Accepted and header entries are paired by position, so
 * acceptList.get(2) is read with headerList.get(2). Rejected entries stand alone, each with its
 * own reason.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer to a request to extend the licence period of DCF files: accepted files, with the usage at the
 * same index of headerList, and rejected files.
 */
public class DcfExtensionExpireDateRes extends ResponseV4Res {
    private static final long serialVersionUID = -1538011651233578740L;

    public Response response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static final class Response extends ResponseBase {
        private static final long serialVersionUID = 4795431946498096131L;

        /**
         * None of these lists is initialised, so each is null until filled and must be checked
         * before iterating.
         */
        public ArrayList<AcceptList> acceptList;
        public ArrayList<HeaderList> headerList;
        public ArrayList<RejectList> rejectList;

        public static class AcceptList implements Serializable {
            private static final long serialVersionUID = 6030622313874734585L;
            public String lcode;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class HeaderList implements Serializable {
            private static final long serialVersionUID = -2938166356045727513L;
            public String usage;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class RejectList implements Serializable {
            private static final long serialVersionUID = 8120771508467166210L;
            /**
             * Rejected entries use the same lcode field as accepted ones, plus a reason that
             * accepted ones do not have.
             */
            public String lcode;
            public String reason;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }
}
