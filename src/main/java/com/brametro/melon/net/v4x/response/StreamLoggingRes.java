/*
 * Response holder that adds error code, error message and result strings to ResponseBase; none of
 * them has an initializer, so each is null when absent.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class StreamLoggingRes extends ResponseV4Res {
	private static final long serialVersionUID = 1552505160632612224L;
	
	public RESPONSE response;
	
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -7473627554727694216L;
		
		public String errorCode;
		public String errorMsg;
		public String result;
	}
}
