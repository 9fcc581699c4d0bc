/*
 * Holds lyric search results plus a page-level hasMore flag. Each contentslist entry describes one
 * song with its ids, name, album image path, matched lyricdata, availability flags and an
 * artistlist. The ResponseAdapter methods expose the entries and the flag, and each guards against
 * a null response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 가사검색 요청
 */
public class SearchLyricListRes extends ResponseV4Res implements ResponseAdapter<SearchLyricListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = 6796723513363558085L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3652329860871810937L;

        public boolean hasMore;
        public ArrayList<CONTENTSLIST> contentslist = null;

        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = 7409899104712608915L;

            /**
             * Has no default, so unlike the other fields of the entry it can be null when never
             * set.
             */
            public ArrayList<SearchLyricListRes.RESPONSE.CONTENTSLIST.ARTISTLIST> artistlist; // 아티스트 정보
            public boolean isfree = false; // 플레이 가능여부
            public boolean isadult = false; // 성인곡 여부
            public boolean isservice = false; // 서비스 여부
            public String albumid = ""; // 앨범ID(seq)
            public boolean ismv = false; // MV가 있으면 true
            public boolean isholdback = false; // holdback 정보
            public String lyricdata = ""; // 가사 핵심 데이터
            public String songid = ""; // 곡ID(seq)
            public String songname = ""; // 곡명, lyricdata 매칭의 핵심이 되는 곡명
            public String svcavailvalue = ""; // 서비스 가능 data
            public String albumimgpath = "";

            public static class ARTISTLIST extends ArtistsInfoBase {
                private static final long serialVersionUID = 3225105259817262940L;
            }
        }
    }

    /**
     * Empty string when response is null.
     */
    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    /**
     * Returns null when response is null or contentslist was never assigned.
     */
    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        return response != null ? response.contentslist : null;
    }

    @Override
    public boolean hasMore() {
        // False when the payload is missing, so callers stop paging instead of failing.
        return response != null ? response.hasMore : false;
    }
}
