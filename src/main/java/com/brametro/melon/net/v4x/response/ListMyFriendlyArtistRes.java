package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 구. 친구 좋아하는 가수/ 신. 그리운 그 시절 리스트
 */
public class ListMyFriendlyArtistRes extends ResponseV4Res implements ResponseAdapter<ListMyFriendlyArtistRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = 8769165870389278381L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;


        public String myOftenArtistStr; // 내가 즐겨 찾는 가수 문장
        public String recmTitle; // 추천 가수 title
        public String recmSubTitle; // 추천 가수 sub title
        public String nickname;
        public String contentsMsg; // 친근도 버튼 왼쪽 message
        public ArrayList<RECMARTIST> recmArtist = null;
        /**
         * No initializer, so this is false unless set.
         */
        public boolean hasMore;
        public ArrayList<CONTENTSLIST> contentsList = null;

        public static class RECMARTIST extends ArtistInfoBase { // 추천 가수 리스트
            private static final long serialVersionUID = 8483254074778112764L;
            public String recmFixStr;  // 추천 가수 설명 -> bottom
            /**
             * A boolean despite the Y/N note. It defaults to false.
             */
            public boolean isFan = false; // 팬 여부 Y/N
        }

        public static class CONTENTSLIST extends AlbumInfoBase { // 친근도 리스트
            private static final long serialVersionUID = 8483254074778112764L;

            /**
             * A whole percentage from 0 to 100, so 75 means 75%. It is 0 when not set.
             */
            public int userTemper; // 내 친근도  [0 ~ 100%]
            public String curRank;  // 현재 순위 (전달순위)
            public String pastRank; // 이전 순위 (전달순위)
            public String meetDayCnt; // 교감일
            public String userRank; // 유저 순위 (전달순위)
            public String totalUserRank; // 친근도 1위
            /**
             * Read together with rankGap. Types N, A and D mark new, up and down.
             */
            public String rankType; // 순위 타입 (N, A, D),  N : new , A : up , D : down
            public String rankGap; // 순위 변동값
            /**
             * Defaults to "N", so an absent value reads as not mine. Compare it against "Y".
             */
            public String fanYn = "N";         // 내 가수 여부 [Y/N]
            public ArrayList<SONGS> songList = null; // 곡 정보

            public static class SONGS implements Serializable {
            }

        }

    }

    /**
     * Returns contentsList only. recmArtist is reachable only through response. The result is null
     * when either the response or the list is missing.
     */
    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        return response != null ? response.contentsList : null;
    }

    /**
     * A missing response means there are no further pages.
     */
    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    /**
     * Returns an empty string only when the response is null.
     */
    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
