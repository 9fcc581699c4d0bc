package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ToStringUtil;

public class PlaylistUpdateIntrodBaseRes extends ResponseV4Res {
	private static final long serialVersionUID = 7298548661560337691L;
	
	/**
	 * No initializer, so null until assigned; check before use.
	 */
	public PlaylistUpdateIntrodBaseRes$RESPONSE response;
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
