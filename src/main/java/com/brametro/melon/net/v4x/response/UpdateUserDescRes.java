package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 자신의 설명 변경하기
 */
public class UpdateUserDescRes extends ResponseV4Res {
	private static final long serialVersionUID = -854445662636942720L;
    
	/**
	 * Starts null, so callers must check it before reading fields.
	 */
	public UpdateUserDescRes.RESPONSE response = null;
	
	@Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
