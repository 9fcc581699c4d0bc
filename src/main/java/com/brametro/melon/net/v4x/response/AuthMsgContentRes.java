/*
 * Carries a single auth string inside the nested response, which starts null. toString passes the
 * whole object to ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class AuthMsgContentRes extends ResponseV4Res {

	public RESPONSE response = null;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	
	public static class RESPONSE extends ResponseBase {
		public String auth;	
	}
	
}
