/*
 * Models a received gift box reply: sender, gift number, message, product and status strings, four
 * role flags, and the gifted songs, all inside the public response object.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * 4.x.
 */
public class GiftInformGiftBoxReceiveRes extends ResponseV4Res {
    private static final long serialVersionUID = -1315808706785423676L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 640459545183351840L;

        /**
         * The song count arrives as a string, separate from songList, and nothing here ties it to
         * the size of that list.
         */
        public String songCnt;
        public String sendUserMKey;
        public String giftNo;
        public String recvDate;
        public String mesgCont;
        public String withdrawYn;
        public String sendMemNickName;
        public String sendMemImage;
        public String prodId;
        public String prodName;
        public String giftProdGubun;
        public String reptType;
        public String giftChkFlg;
        public String giftChk;
        public String stausCode;
        public String memberStatus;
        /**
         * Booleans default to false, so an absent flag reads as false rather than unknown.
         */
        public boolean isEssential;
        public boolean isLabel;
        public boolean isDj;
        public boolean isPowerDj;

        public ArrayList<RESPONSE.SONGLIST> songList = null;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        /**
         * Adds a file type to the shared song fields and overrides toString so list entries print
         * their fields through ToStringUtil too.
         */
        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -1929352791217158034L;

            public String fileType;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

    }

}
