/*
 * Carries one station channel's setting status. The single RESPONSE holds chnlSeq, the svcYn,
 * delYn and randYn flags as strings, and the msg and subMsg texts, all defaulting to empty
 * strings. The class does not implement ResponseAdapter, so it exposes no item list or paging.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 라디오 스테이션 채널 설정상태 정보 요청
 */
public class RadioSChnlStatusRes extends ResponseV4Res {
    private static final long serialVersionUID = 378879456827450358L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 1951949923332491615L;

        public String chnlSeq = "";
        public String svcYn = "";
        public String delYn = "";
        public String randYn = "";
        public String msg = "";
        public String subMsg = "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
