/*
 * Holds a paged list of an artist's fans, together with the viewer's own standing (fan flag,
 * nickname, rank, temperature, attendance date) and a separate top-three list. ResponseAdapter
 * exposes only fanList as the page items, so top3FanList has to be read from the response
 * directly. Each accessor reads the single response field and falls back to null, false or the
 * empty string when that field is missing.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ArtistFanRes extends ResponseV4Res implements ResponseAdapter<ArtistFanRes.RESPONSE.FANLIST> {
    private static final long serialVersionUID = 1392163021952867455L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2177715668453169002L;

        public String artistYN;
        public String fanYN;
        public String fanCnt;
        /**
         * Kept as a string in this reply, unlike the boolean field of the same name in the
         * activity-log reply.
         */
        public String startKey;
        public String fanGuide;

        public String memberNickname;
        public String userRank; // 유저 순위
        public String userTemper; // 유저 온도
        public String logDate; // 유저 출석일

        public boolean hasMore;

        /**
         * getItems returns this list as is, so it is null until filled.
         */
        public ArrayList<FANLIST> fanList;
        public ArrayList<TOP3FANLIST> top3FanList;

        public static class TOP3FANLIST implements Serializable {
            private static final long serialVersionUID = -7358012478130319013L;

            public String memberKey;
            public String memberNickname;
            public String myPageImg;
        }

        public static class FANLIST implements Serializable {
            private static final long serialVersionUID = -8147943071016671629L;

            public String memberKey;
            public String memberNickname;
            public String myPageImg;
            public String gnrName;
            /**
             * Temperature as a string for each fan, the counterpart of userTemper above.
             */
            public String temper;
        }
    }

    @Override
    public Collection<RESPONSE.FANLIST> getItems() {
        return response != null ? response.fanList : null;
    }

    @Override
    public String getMenuId() {
        return (response != null) ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        return (response != null) ? response.hasMore : false;
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
