/*
 * Models song history as three nested levels. contentsList groups entries by groupDate and dpDate,
 * each group holds a chnlList of channels, and each channel holds a songList of SONGLIST songs
 * that add playDate to the shared song fields. Through ResponseAdapter, getItems exposes only the
 * top-level date groups, so callers walk chnlList and songList themselves. hasMore is fixed to
 * false.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 라디오 플레이 곡 주소록 조회
 */
public class RadioPlaySongHistoryRes extends ResponseV4Res implements
        ResponseAdapter<RadioPlaySongHistoryRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = 8215688380866631677L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -255187865516536990L;

        public ArrayList<CONTENTSLIST> contentsList = null;

        public static class CONTENTSLIST {
            public String groupDate = "";
            public String dpDate = "";
            /**
             * Stays null unless assigned, so a date group without channels has no list rather than
             * an empty one.
             */
            public ArrayList<CHNLLIST> chnlList = null;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }

            public static class CHNLLIST {
                public String chnlLseq = "";
                public String chnlMseq = "";
                public String chnlSseq = "";
                public String chnlType = "";
                public String simSongYn = "";
                public String historyType = "";
                public String artistId = "";
                public String gnrCode = "";
                public String chnlName = "";
                public String dispYn = "";
                /**
                 * Also defaults to null; check it before iterating a channel's songs.
                 */
                public ArrayList<SONGLIST> songList = null;

                public static class SONGLIST extends SongInfoBase {
                    private static final long serialVersionUID = 2092501523914719335L;

                    public String playDate = "";
                }

                @Override
                public String toString() {
                    return ToStringUtil.toStringFields(this);
                }
            }
        }
    }

    /**
     * Empty string when the payload is absent.
     */
    @Override
    public String getMenuId() {
        if (response != null) {
            return response.menuId;
        }
        return "";
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Reads contentsList, spelled with an s, unlike the contentList field of the channel history
     * responses. Returns null when response or the list is unset.
     */
    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        return response != null ? response.contentsList : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
