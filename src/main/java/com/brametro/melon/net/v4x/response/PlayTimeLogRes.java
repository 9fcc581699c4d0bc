/*
 * Its RESPONSE adds no fields, so only what ResponseBase defines is available, and response stays
 * null until assigned.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class PlayTimeLogRes extends ResponseV4Res {
	
	public PlayTimeLogRes.RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -5629368280406637751L;
	}
}
