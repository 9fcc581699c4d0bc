/*
 * Carries one RESPONSE of plain String fields, such as page images, bbsChannelSeq, a nickname,
 * subscribeYn and a description, with no accessors or lists.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class DjMelgunInformRes extends ResponseV4Res {
    private static final long serialVersionUID = 887715040072257488L;
    public RESPONSE response = null;

    /**
     * Unlike the empty-string defaults in sibling classes, every field here starts as null.
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6895619261749294977L;
        public String myPageImgCover;
        public String myPageImg;
        public String bbsChannelSeq;
        public String contsId;
        public String memberNickName;
        public String subscribeYn;
        public String myPageDesc;
    }
}
