/*
 * Response holder that pairs a title message block with a create-button block. MsgInfo declares
 * nothing beyond its serial version, while BtnInfo extends BannerBase and adds a visibility flag
 * and a label.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.BannerBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;

/**
 * 커머스 생성 타이틀 정보 및 버튼 정보 조회
 */
public class InfoCommerceAndBtnRes extends ResponseV4Res {
    private static final long serialVersionUID = -1054277917305206447L;
    
    public RESPONSE response = null;
    
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -6583610693021126870L;
        
        // 메시지 정보
        public InfoCommerceAndBtnRes.RESPONSE.MsgInfo msgInfo;
        
        // 버튼 정보
        public BtnInfo btnInfo;

        public static class MsgInfo implements Serializable {
            private static final long serialVersionUID = 2701661235869704509L;
        }
        
        /**
         * BtnInfo overrides toString itself, so the button alone also prints through ToStringUtil.
         * MsgInfo has no override and keeps Object's default.
         */
        public static class BtnInfo extends BannerBase {
            private static final long serialVersionUID = 8129556615409115600L;
            
            /**
             * 생성하기 버튼 노출 여부 
             */
            public boolean isShow;
            
            /**
             * 생성하기 버튼 타이틀 라벨값 
             */
            public String label;
            
            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
