/*
 * Holds a RESPONSE whose tagList of TagInfoBase-derived entries starts as null; TAGLIST adds no
 * fields of its own. toString on the outer object hands off to ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.TagInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class DjPlaylistCheckIntrodRes extends ResponseV4Res {

	private static final long serialVersionUID = 7498162581652929142L;

	public RESPONSE response = null;
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 7020693091707747521L;
		public ArrayList<TAGLIST> tagList = null;

		public static class TAGLIST extends TagInfoBase {
			private static final long serialVersionUID = -1027541854817165434L;
		}
	}
	
}
