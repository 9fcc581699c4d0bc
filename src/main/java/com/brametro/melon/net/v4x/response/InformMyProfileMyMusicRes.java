/*
 * Carries the My Music profile answer as public fields on a nested RESPONSE that extends
 * ResponseBase, and callers read those fields directly once response is set. Nothing here changes
 * state, and toString passes the whole object to ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * The logged-in member's My Music profile: header images, description, visit counts, friends,
 * DNA label, new-item flags for gifts, messages and the log, the member's badges and the
 * representative song (the first of songlist).
 */
public class InformMyProfileMyMusicRes extends ResponseV4Res {
    /**
     * Has no initializer, so it stays null until set; every profile field is reached through it,
     * so check it before reading.
     */
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        public String memberKey = "";
        public String memberNickname = "";
        public String myPageImg = "";
        public String myPageImgOrg = "";
        public String myPageDesc = "";
        public String myCoverImg = "";
        public String coverImg = "";
        public String postImg = "";
        public String postEditImg = "";
        public String myPageOn = "";
        public String myLibOn = "";
        public String myStatsOn = "";
        public String dbrdOn = "";
        public String mylogOn = "";
        public String tabSort = "";
        /**
         * The visit counts are ints and read as 0 when missing, while friendCnt and the gift and
         * message counts below are strings that must be parsed.
         */
        public int todayVisitCnt;
        public int totalVisitCnt;
        public String friendCnt = "";
        public String addFriendCnt = "";
        public String newAddFriendCnt = "";
        public String dnaDpName = "";
        public String dnaDpType = "";
        public String giftBoxNewFlag = "";
        public String giftBoxNewCnt = "";
        public String musicMsgNewFlag = "";
        public String musicMsgNewCnt = "";
        public String mylogNewYn = "";
        public String fanArtistNewYn = "";
        /**
         * These four flags are primitives, so a missing value reads as false rather than unknown.
         */
        public boolean isEssential;
        public boolean isPowerDj;
        public boolean isDj;
        public boolean isLabel;
        /**
         * Stays null when the answer carries no songs; the representative song is its first
         * element, so check for null and emptiness before get(0).
         */
        public ArrayList<SONGLIST> songlist = null;

        public static class SONGLIST extends SongInfoBase {
        }
    }

    /**
     * Gives the outer object a text form through ToStringUtil instead of Object's default.
     */
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
