/*
 * Declares a RESPONSE that adds no fields to ResponseBase and only overrides toString, so any data
 * it carries comes from inherited members.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class DjPlaylistUpdateOpenYnBaseRes extends ResponseV4Res {

	private static final long serialVersionUID = 2635733409789222828L;
	
	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -106103045871682333L;

		/**
		 * The override sits on the inner RESPONSE, not the outer class, so printing the outer
		 * object uses whatever toString it inherits.
		 */
		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}
}
