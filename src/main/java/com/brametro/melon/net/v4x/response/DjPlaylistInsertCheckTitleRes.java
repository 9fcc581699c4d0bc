/*
 * Carries one plylstTitle string in RESPONSE, defaulting to an empty string rather than null.
 * toString on the outer object prints its fields through ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class DjPlaylistInsertCheckTitleRes extends ResponseV4Res {

	private static final long serialVersionUID = -8647750624256295772L;
	
	public RESPONSE response = null;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 458933981408823974L;
		public String plylstTitle = ""; // (String) 대표 플레이리스트 제목
	}
	
}
