/*
 * Response model for changing the user's own description; its RESPONSE declares no fields beyond
 * those of ResponseBase, so the result rests on the base type alone.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 자신의 설명 변경하기
 */
public class UpdateUserDescRes extends ResponseV4Res {
	private static final long serialVersionUID = -854445662636942720L;
    
	public UpdateUserDescRes.RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 9168224051418864498L;
	}
	
	@Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
