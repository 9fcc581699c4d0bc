/*
 * Has a RESPONSE with no fields of its own beyond ResponseBase, and renders itself as text through
 * ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class PlaylistUpdateCompBtnRes extends ResponseV4Res {
	private static final long serialVersionUID = 1700490199347733605L;
	
	/**
	 * Has no initializer, so it is null until assigned.
	 */
	public PlaylistUpdateCompBtnRes.RESPONSE response;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -8324802267991410067L;
	}
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
