/*
 * Represents the response for deleting radio channel history. Its payload's contentList holds
 * CONTENTSLIST entries with each channel's sequence parts, type, image, name, artist id, genre
 * code and history type as strings. The class exposes that list through the ResponseAdapter
 * methods, and each method tolerates a null response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MetaInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class RadioPlayDeleteChannelHistoryRes extends ResponseV4Res
        implements ResponseAdapter<RadioPlayDeleteChannelHistoryRes.RESPONSE.CONTENTSLIST> {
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
     * Falls back to an empty string when response is null, never returning null.
     */
    @Override
    public String getMenuId() {
        if (response != null) {
            return response.menuId;
        }
        return "";
    }

    /**
     * Always false; this payload has no paging flag.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Yields null when response is null or when contentList was left at its null default, so a
     * caller cannot tell these two cases apart here.
     */
    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        return response != null ? response.contentList : null;
    }
}
