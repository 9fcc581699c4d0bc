/*
 * Holds a RESPONSE whose tagList of TagInfoBase-derived entries starts as null, so an absent list
 * must be checked before iterating. Its TAGLIST is a separate type from the identical one in
 * DjPlaylistCheckIntrodRes.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.TagInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class DjPlaylistListRecmTagRes extends ResponseV4Res {

	private static final long serialVersionUID = 6885968470910555852L;
	
	public RESPONSE response = null;
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 4101430080929191969L;
		public ArrayList<TAGLIST> tagList = null; // (Array) 테마추천 태그 리스트

		public static class TAGLIST extends TagInfoBase {
			private static final long serialVersionUID = 1139595094689771741L;
		}
	}
	
}
