/*
 * Declares a RESPONSE that adds no fields to ResponseBase and only overrides toString, so all of
 * its data comes from inherited members.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class DjPlaylistUpdateTitleBaseRes extends ResponseV4Res {

	private static final long serialVersionUID = -6171428400290330320L;
	
	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -1662881086417037468L;

		/**
		 * Placed on the inner RESPONSE rather than the outer class, so only the inner object
		 * prints its fields through ToStringUtil.
		 */
		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}
}
