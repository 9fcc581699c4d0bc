/*
 * Holds the radio play channel history response. Its payload's contentList carries one
 * CONTENTSLIST entry per channel, and each entry holds the channel sequence parts, type, image,
 * name, artist id, genre code and history type as strings. The class implements ResponseAdapter,
 * so list screens can read it through getMenuId, getItems and hasMore. Each of those methods
 * checks response for null before reading it.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MetaInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 라디오 플레이 채널 주소록 조회
 */
public class RadioPlayChnlHistoryRes extends ResponseV4Res implements
        ResponseAdapter<RadioPlayChnlHistoryRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -7301528099911122176L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        public ArrayList<CONTENTSLIST> contentList = null;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        public static class CONTENTSLIST extends MetaInfoBase {
            private static final long serialVersionUID = -4216427818889113944L;
            public String chnlLseq = "";
            public String chnlMseq = "";
            public String chnlSseq = "";
            public String chnlType = "";
            public String chnlImg = "";
            public String simsongYn = ""; // 해당 음원 채널의 스테이션 운영유무
            public String chnlName = "";
            public String artistId = ""; // 아티스트 채널 아티스트id
            public String gnrCode = "";
            public String historyType = "";

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }

    /**
     * Returns an empty string rather than null when no response payload is present, so callers can
     * use the menu id without a null check.
     */
    @Override
    public String getMenuId() {
        if (response != null) {
            return response.menuId;
        }
        return "";
    }

    /**
     * Always false, because RESPONSE carries no paging flag to report.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Returns null both when response is absent and when contentList was never assigned, since the
     * list defaults to null; callers must check before iterating.
     */
    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        return response != null ? response.contentList : null;
    }
}
