/*
 * Response holder for one artist's id, image address, name and new-icon flag. Both the outer and
 * the inner class override toString.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 아티스트 정보
 */
public class InformArtistRes extends ResponseV4Res {
    private static final long serialVersionUID = -5124275570956104967L;
    
    public RESPONSE response;
    
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2542771658487034979L;
        
        // 아티스트 id
        public String artistId;
        
        // 아티스트 이미지 주소
        public String artistImg;
        
        // 아티스트 이름
        public String artistName;
        
        // 아티스트 new 아이콘 표시여부
        public String newIconYn;
        
        /**
         * Sets three of the four strings to empty, so they read as "" until filled. newIconYn is
         * not set here and stays null.
         */
        public RESPONSE() {
            artistId = "";
            artistImg = "";
            artistName = "";
        }
        
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
