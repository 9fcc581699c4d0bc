package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 친구맺기
 */
public class InsertFriendRes extends ResponseV4Res {
    private static final long serialVersionUID = -2044498545859631939L;
    
    /**
     * Its type is not one of the nested classes in this file, unlike sibling responses. It is null
     * until assigned.
     */
    public InsertFriendRes$RESPONSE response = null;
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
