/*
 * Holds the music channel list together with promotion popups. The channels are served through
 * ResponseAdapter, while getBanners returns the popups separately. Each CONTENTSLIST entry extends
 * MetaInfoBase with channel keys at several levels, plus artist, genre, type, display text, image,
 * song data and recommendation-reason fields. RadioListChannelMRes builds its entries on this
 * class, so changing fields here also changes that list.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.MetaInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 멜론 음악채널 목록 조회
 */
public class RadioListChannelSRes extends ResponseV4Res	implements ResponseAdapter<RadioListChannelSRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -7652559036014997997L;
    
    public RadioListChannelSRes.RESPONSE response;
    
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -8043068716443192271L;
        public ArrayList<PROMOTIONPOPUP> promotionPopup = null; // 프로모션 팝업
        public ArrayList<CONTENTSLIST> contentsList = null; // 컨텐츠 정보


        /**
         * Popup entries extend BannerBase with only a banner detail sequence; they are returned by
         * getBanners, not by getItems.
         */
        public static class PROMOTIONPOPUP extends BannerBase {
        	public String banerDtlSeq = "";
        }
        
        public static class CONTENTSLIST extends MetaInfoBase {
            private static final long serialVersionUID = 564510518955880191L;
            public String dpOrder = ""; // 정렬 순서
            public String menuIdL = "";
            public String chnlSeqL = "";
            public String chnlSeqM = "";
            public String chnlSeq = "";
            public String artistId = "";
            public String gnrCode = ""; // 장르 코드
            public String chnlType = ""; // 채널 타입 (01 : 아티스트, 02 : 취향저격, 03 : 곡, 04 : 업데이트)
            public String title = "";
            public String subtitle = "";
            public String chnlImg = ""; //이미지 주소
            public String songCnt = "";
            public String randYn = "";
            public String simSong = "";
            public String songId = "";
            public String rcmdMsg = "";
            public String reasonType = "";
            public String reasonContsId = "";
            public String orderNo = "";

            /**
             * Copies only menuId from plainClass into refClass and returns true; a null argument
             * makes it return false without writing anything. Other fields, such as chnlSeq or
             * title, are never copied.
             */
            public static boolean copyValueOf(MetaInfoBase plainClass, MetaInfoBase refClass) {
                if(plainClass == null || !(plainClass instanceof MetaInfoBase) ||
                        refClass == null || !(refClass instanceof MetaInfoBase)) {
                    return false;
                }
                refClass.menuId = plainClass.menuId;
                return true;
            }
        }
    }

	@Override
	public String toString() {
		// Builds the text form through ToStringUtil rather than Object's default.
		return ToStringUtil.toStringFields(this);
	}

	@Override
	public String getMenuId() {
		// Falls back to an empty string, not null, when no response was set.
		return response != null ? response.menuId : "";
	}

	@Override
	public Collection<RESPONSE.CONTENTSLIST> getItems() {
		// Returns null when response is unset, and also null when contentsList was never filled.
		return (response != null) ? response.contentsList : null;
	}

	public Collection<RESPONSE.PROMOTIONPOPUP> getBanners() {
		// Follows the same null rule as getItems: a missing response or list gives null, so check
		// before iterating.
		return (response != null) ? response.promotionPopup : null;
	}

	@Override
	public boolean hasMore() {
		// Always false, so callers treat this reply as the last page.
		return false;
	}
}
