/*
 * Response holder whose RESPONSE body reports, through one boolean, whether more friends remain to
 * be added.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 페이스북 친구 추가
 */
public class InsertFacebookFriendRes extends ResponseV4Res {
    private static final long serialVersionUID = -2708632886925840054L;
    
    /**
     * Has no initializer, so it is null until set.
     */
    public RESPONSE response;
    
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -844262498684430134L;
        
        // 더 추가할 페이스북 친구가 있는지 여부(true/false)
        public boolean hasMore;
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
