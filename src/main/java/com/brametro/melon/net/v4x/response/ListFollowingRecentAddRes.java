/*
 * Holds one page of a user list in which each user may carry recent activity entries under myLogs,
 * and each entry may carry artist references. The wrapped RESPONSE body supplies userList, hasMore
 * and menuId to the three ResponseAdapter methods. Those methods fall back to null, false and an
 * empty string when the body is missing. All members are public mutable fields, and none of them
 * check their values.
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
public class ListFollowingRecentAddRes extends ResponseV4Res implements ResponseAdapter<ListFollowingRecentAddRes.RESPONSE.USERLIST> {
    /**
     * Keep this value fixed so that earlier serialized instances still load.
     */
    private static final long serialVersionUID = -2044498545859631939L;

    /**
     * Null until a body is set, and each accessor checks it before reading.
     */
    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6344337829321646942L;
        /**
         * Defaults to false, so a missing flag means no further page.
         */
        public boolean hasMore = false;
        /**
         * Null rather than empty when absent, and getItems passes it through as is.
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
            /**
             * Like the other primitive flags, this reads false when unset, so an absent value
             * cannot be told apart from false.
             */
            public boolean isEssential;

            public String fbNickName;
            public String fbImageUrl;
            public String contsTypeCode;
            public String artistId;

            public String gnrName;
            public String playListCnt;
            /**
             * Numeric values kept as strings, so parse them and allow for null or non-numeric
             * text.
             */
            public String visitCnt;

            public boolean isLabel;
            public String phoneNumber;
            public String frendAddOrigin;
            public String memberStatus;
            /**
             * Stays null when the user has no activity entries.
             */
            public ArrayList<MYLOGS> myLogs = null;

            public static class MYLOGS implements Serializable {
                private static final long serialVersionUID = -3964328939736932216L;

                public boolean isFan;
                public String isAdult;
                public String contsTypeCode;
                public String contsTitle;
                public String contsImg;
                public String contsOrgImg;

                public String cateCode;
                public String chnlSeq;
                public String albumId;
                public String actDpType;
                public String actTitle;
                public String actText;
                public String cmtText;
                public String cmtSeq;
                public String actTypeCode;
                public String cmtCnt;
                public String likeCnt;
                public String artistId;
                public String artistImg;
                public String artistName;
                /**
                 * Spelled constsId here, while the activity entries in the recent-activity reply
                 * spell it contsId.
                 */
                public String constsId;
                public String currData;
                public String prevData;
                public String temper;
                public String weekStr;
                public String dateStr;
                public String friendKey;
                public String friendImg;
                public String friendNickName;
                public String termStr;
                /**
                 * Both nested lists default to null and may stay so, so check each one.
                 */
                public ArrayList<ARTISTLIST> artistList = null;
                public ArrayList<ARTISTS> artists = null;
                public static class ARTISTLIST implements Serializable {
                    private static final long serialVersionUID = -3964328939736932216L;
                    public String cateCode;
                    public String albumId;
                }
                public static class ARTISTS implements Serializable {
                    private static final long serialVersionUID = -8856827890996593639L;
                    public String artistId;
                    public String artistName;
                }
            }
        }
    }

    /**
     * Returns null when the body or its userList is missing. Otherwise it returns the list object
     * itself, so a caller's changes alter this response.
     */
    @Override
    public Collection<RESPONSE.USERLIST> getItems() {
        return response != null ? response.userList : null;
    }

    /**
     * No body means no further pages, which stops a pager rather than looping.
     */
    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    /**
     * Returns an empty string only for a missing body, and otherwise returns menuId unchanged.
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
