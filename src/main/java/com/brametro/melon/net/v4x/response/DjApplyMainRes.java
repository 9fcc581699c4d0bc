package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.TagInfoBase;

import java.util.ArrayList;

/**
 * DJ - 신청하기 메인: the member's page (image, nickname, introduction) and the playlist they apply
 * with (empty plylstSeq when none is registered).
 */
public class DjApplyMainRes extends ResponseV4Res {
    private static final long serialVersionUID = -2390145528737201356L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 4418022709873452010L;

        public String myPageImg = "";
        public String memberNickName = "";
        public String myPageDesc = "";
        public String plylstSeq = "";
        public String plylstTitle = "";
        public String thumbImg = "";
        public int songCnt;
        public ArrayList<TAGLIST> tagList = null;

        public static class TAGLIST extends TagInfoBase {
            private static final long serialVersionUID = -5601964471224377014L;
        }
    }
}
