/*
 * Holds one page of a user list in which each user can carry recent activity entries, and each
 * entry can carry two optional lists of artist references. The outer response field wraps a
 * RESPONSE body. The three ResponseAdapter methods read userList, hasMore and the inherited menuId
 * from that body, so a list screen can handle this reply like other paged replies. Every field is
 * public and mutable with no checks, and each accessor copes with a missing body.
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
public class ListFollowerRecentAddRes extends ResponseV4Res implements ResponseAdapter<ListFollowerRecentAddRes.RESPONSE.USERLIST> {
    /**
     * Keep this value fixed, because changing it stops instances written under the old value from
     * deserializing.
     */
    private static final long serialVersionUID = -2044498545859631939L;

    /**
     * Stays null until a body is set, and the accessors below test for that instead of throwing.
     */
    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6344337829321646942L;
        /**
         * Defaults to false, so a missing flag reads as the last page.
         */
        public boolean hasMore = false;
        /**
         * Stays null rather than empty when the list is absent, and getItems passes that null
         * straight through.
         */
        public ArrayList<USERLIST> userList = null;

        public static class USERLIST implements Serializable {
            private static final long serialVersionUID = -8422882286111899517L;
            public String memberKey;
            public String memberNickName;
            public String updtDate;
            public String updtDate2;
            public String myPageImg;
            /**
             * Primitive flags read false when no value was set, so an absent value looks the same
             * as an explicit false.
             */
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
            /**
             * These counts are kept as strings, so callers must parse them and handle null or
             * non-numeric text.
             */
            public String visitCnt;

            public boolean isLabel;
            public String phoneNumber;
            public String frendAddOrigin;
            public String memberStatus;
            /**
             * Activity entries for this user, which stay null when none were given, so check
             * before iterating.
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
     * Returns null when the body is missing and also when userList is missing. Otherwise it
     * returns the same list object, not a copy, so a caller that edits it changes this response.
     */
    @Override
    public Collection<RESPONSE.USERLIST> getItems() {
        return response != null ? response.userList : null;
    }

    /**
     * A missing body reads as no further pages, which ends paging instead of asking again.
     */
    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    /**
     * Returns an empty string only when the body is missing, and otherwise returns the inherited
     * menuId unchanged.
     */
    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }


    /**
     * The text comes entirely from ToStringUtil.toStringFields applied to this object, and no
     * field is formatted here.
     */
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
