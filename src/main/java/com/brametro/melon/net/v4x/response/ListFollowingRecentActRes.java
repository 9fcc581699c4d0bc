/*
 * Holds one page of a user list in which each user carries recent activity entries under
 * myLogList, plus a count of newly added friends kept as text. The ResponseAdapter methods read
 * userList, hasMore and the inherited menuId from the wrapped RESPONSE body. They fall back to
 * null, false and an empty string when that body is absent. Each activity entry can hold two
 * optional nested lists: ARTISTLIST with category and album ids, and ARTISTS with artist id and
 * name pairs.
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
public class ListFollowingRecentActRes extends ResponseV4Res implements ResponseAdapter<ListFollowingRecentActRes.RESPONSE.USERLIST> {
    private static final long serialVersionUID = -2044498545859631939L;

    /**
     * Null until a body is set, and the accessors guard against that.
     */
    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6344337829321646942L;
        /**
         * A count kept as a string with "" as its default, so callers must parse it and treat the
         * empty default as no value.
         */
        public String newAddFriendCnt = "";
        /**
         * Defaults to false, so an absent flag ends paging.
         */
        public boolean hasMore = false;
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

            public boolean isLabel;
            public String phoneNumber;
            public String invtFrendName;
            public String frendAddOrigin;
            public String memberStatus;

            /**
             * Named myLogList here, while the recent-add replies use myLogs with a MYLOGS type, so
             * code shared between these classes must map the two names.
             */
            public ArrayList<MYLOGLIST> myLogList = null;



            public static class MYLOGLIST implements Serializable {
                private static final long serialVersionUID = -3964328939736932216L;

                /**
                 * Reads false when unset, unlike isAdult below, which is a string and stays null.
                 */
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
                 * Spelled contsId here, while the MYLOGS classes in the recent-add replies spell
                 * the same field constsId.
                 */
                public String contsId;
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
                 * Both nested lists stay null when absent, so check each one before iterating.
                 */
                public ArrayList<ARTISTLIST> artistList = null;
                public ArrayList<ARTISTS> artists = null;
                public static class ARTISTLIST implements Serializable {
                    /**
                     * Reuses the serialization id value of MYLOGLIST, which is harmless because an
                     * id only has to match its own class across versions.
                     */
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
     * Returns null for a missing body or a missing userList, and otherwise returns the list object
     * itself, so caller edits reach this response.
     */
    @Override
    public Collection<RESPONSE.USERLIST> getItems() {
        return response != null ? response.userList : null;
    }

    /**
     * A missing body reads as the last page.
     */
    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    /**
     * Returns an empty string only when the body is missing.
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
