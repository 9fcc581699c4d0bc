/*
 * Holds station base information and a recommended song list. The payload has page-level strings
 * (title, images, channel and episode values), contentsList songs carrying a recommendation code,
 * messages and a reason content id and type, promotionPopup banners, and aztalkChnlList entries
 * that each hold nested link entries. Each getter reads one field of response and returns null
 * when response is absent, while getMenuId returns an empty string instead. getItems gives
 * ResponseAdapter users the song list and getBanners the popups. isHistory and the aztalk list
 * have no getter and must be read from the public fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 스테이션 기본 정보 및 추천 곡 리스트
 */
public class RadioSongListBaseRes extends ResponseV4Res implements
        ResponseAdapter<RadioSongListBaseRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -7652559036014997997L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -8043068716443192271L;

        public String title = ""; // 페이지 타이틀
        public String isHistory = "";
        public String postImg = "";
        public String postEditImg = "";
        public String bbsChannelSeq = "";
        public String contentsReceiverValue = "";
        public String chnlSeqM = "";
        public String epsdInfo = "";
        public ArrayList<CONTENTSLIST> contentsList = null;
        public ArrayList<RadioSongListBaseRes.RESPONSE.PROMOTIONPOPUP> promotionPopup = null;
        /**
         * Each entry pairs artist fields with its own aztalkChnl list, forming a two-level list
         * that no method of this class exposes.
         */
        public ArrayList<AZTALKCHNLLIST> aztalkChnlList = null; // 아즈톡

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }

        public static class AZTALKCHNLLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 2848503439157468987L;

            /**
             * A string, like every other sequence value in this payload, and empty by default.
             */
            public String aztChnlSeq = ""; // 아즈톡 채널 일련번호
            public ArrayList<RadioSongListBaseRes.RESPONSE.AZTALKCHNL> aztalkChnl = null;
        }

        public static class AZTALKCHNL extends LinkInfoBase {
            private static final long serialVersionUID = 7496144934207858809L;
        }

        public static class PROMOTIONPOPUP extends BannerBase {
            private static final long serialVersionUID = -7902857760811897411L;
        }

        public static class CONTENTSLIST extends SongInfoBase {
            private static final long serialVersionUID = 564510518955880191L;

            public String rcmdCode = ""; // 추천 코드
            public String rcmdMsg = ""; // 추천 메시지
            public String rcmdMsgFull = ""; // 추천 메시지 전문

            public String reasonContsId = ""; // 추천 사유 콘텐츠 ID
            public String reasonContsTypeCode = ""; // 추천 사유 콘텐츠 타입 코드
        }
    }

    /**
     * Empty string, not null, when response is missing.
     */
    @Override
    public String getMenuId() {
        if (response != null) {
            return response.menuId;
        }
        return "";
    }

    /**
     * Always false; RESPONSE carries no paging flag.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * @return the epsdInfo
     */
    public String getEpsdInfo() {
        // Unlike getMenuId, this getter and the ones below return null rather than an empty string
        // when response is missing, even though the fields themselves default to empty strings.
        return (response != null) ? response.epsdInfo : null;
    }

    /**
     * @return the chnlSeqM
     */
    public String getChnlSeqM() {
        return (response != null) ? response.chnlSeqM : null;
    }

    /**
     * @return the contentsReceiverValue
     */
    public String getContentsReceiverValue() {
        return (response != null) ? response.contentsReceiverValue : null;
    }

    /**
     * @return the bbsChannelSeq
     */
    public String getBbsChannelSeq() {
        return (response != null) ? response.bbsChannelSeq : null;
    }

    /**
     * @return the postEditImg
     */
    public String getPostEditImg() {
        return (response != null) ? response.postEditImg : null;
    }

    /**
     * @return the postImg
     */
    public String getPostImg() {
        return (response != null) ? response.postImg : null;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return (response != null) ? response.title : null;
    }

    /**
     * @return the contentsList
     */
    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        // Returns null when response is null or when contentsList was never assigned.
        return (response != null) ? response.contentsList : null;
    }

    public Collection<RadioSongListBaseRes.RESPONSE.PROMOTIONPOPUP> getBanners() {
        // promotionPopup also defaults to null, so a response without banners yields null here
        // rather than an empty collection.
        return (response != null) ? response.promotionPopup : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
