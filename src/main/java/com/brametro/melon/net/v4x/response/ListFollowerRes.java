/*
 * Holds one page of a user list as flat user records with no activity entries, plus a current-date
 * string from the body. getItems, hasMore and getMenuId read the wrapped RESPONSE body and fall
 * back to null, false and an empty string when no body is set. It also carries an invite name and
 * a deletion flag on each user.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 친구 리스트 요청
 */
public class ListFollowerRes extends ResponseV4Res implements ResponseAdapter<ListFollowerRes.RESPONSE.USERLIST> {
    private static final long serialVersionUID = -2044498545859631939L;

    /**
     * Null until a body is set, and each accessor checks it first.
     */
    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6344337829321646942L;

        /**
         * Starts as an empty string rather than null, so it can be read without a null check when
         * no value was set.
         */
        public String currDate = "";
        public boolean hasMore = false;
        /**
         * May stay null, and getItems returns it unchanged.
         */
        public ArrayList<USERLIST> userList = null;

        public static class USERLIST implements Serializable {
            private static final long serialVersionUID = -8422882286111899517L;
            public String memberKey;
            public String memberNickName;
            public String updtDate;
            public String updtDate2;
            public String myPageImg;
            public boolean isMyFriend;

            public String withDrawYn;
            public String recentActFlg;

            public String profileSongId;
            public String profileSongName;
            public String profileSongArtistName;

            public boolean isArtist;
            public boolean isDj;
            public boolean isPowerDj;
            public boolean isEssential;

            public String fbNickName;
            public String fbImageUrl;
            public String contsTypeCode;
            public String artistId;

            public String gnrName;
            public String playListCnt;
            public String visitCnt;
            /**
             * Defaults to false like the other primitive flags, so a missing value cannot be told
             * from false.
             */
            public boolean isLabel;
            public String phoneNumber;
            public String invtFrendName;

            public String frendAddOrigin; //친구출처 (IN:멜론로그인,CT:연락처, AF:프로필임베딩)
            public String memberStatus;
            public String deleteYn;     //삭제여부
        }
    }

    /**
     * Gives null for a missing body or a missing userList, and otherwise gives the live list
     * rather than a copy.
     */
    @Override
    public Collection<RESPONSE.USERLIST> getItems() {
        return response != null ? response.userList : null;
    }

    /**
     * No body means no further pages.
     */
    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }
    /**
     * Returns an empty string only when the body itself is missing.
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
