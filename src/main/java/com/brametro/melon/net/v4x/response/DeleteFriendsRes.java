/*
 * Reply to deleting several friends at once. As with the single-delete reply, its RESPONSE adds
 * nothing beyond ResponseBase.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 친구 다중 삭제 api
 * 
 */
public class DeleteFriendsRes extends ResponseV4Res {
	private static final long serialVersionUID = -2044498545859631939L;

	/**
	 * Null until assigned, so check it before reading any inherited field.
	 */
	public RESPONSE response = null;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -1972385474841057368L;

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}
}
