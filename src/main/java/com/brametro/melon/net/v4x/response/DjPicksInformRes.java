/*
 * Holds one RESPONSE of plain String fields describing a pick: its id, title, description, info,
 * joinPosblYn flag, images, validCmtCnt and bbsChannelSeq, plus a message. No accessors or
 * defaults are defined, so every field starts as null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class DjPicksInformRes extends ResponseV4Res {

    private static final long serialVersionUID = 437753285279861489L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 902652835041062519L;

        public String message;
        public String pickId;
        public String pickTitle;
        public String pickDesc;
        public String pickInfo;
        public String joinPosblYn;
        public String imgUrl;
        public String validCmtCnt;
        public String bbsChannelSeq;
        public String postImg;
        public String postEditImg;
    }
}
