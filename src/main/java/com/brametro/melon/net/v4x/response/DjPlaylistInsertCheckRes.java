/*
 * Carries one plylstCnt string in RESPONSE, defaulting to empty, and prints the outer object's
 * fields through ToStringUtil. Because the count is a String, it must be parsed before any numeric
 * comparison.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class DjPlaylistInsertCheckRes extends ResponseV4Res {

	private static final long serialVersionUID = 3424568562225875507L;

	public RESPONSE response = null;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -2294232856741170260L;
		public String plylstCnt = ""; // (String) 대표 플레이리스트 등록가능여부 카운트
	}
	
}
