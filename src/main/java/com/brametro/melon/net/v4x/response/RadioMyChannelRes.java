/*
 * Holds the my-channel submenu reply, whose only added field tells, as a string, whether a
 * playlist exists.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 마이 채널 서브메뉴 조회
 */
public class RadioMyChannelRes extends ResponseV4Res	{
	private static final long serialVersionUID = -7652559036014997997L;
	public RadioMyChannelRes.RESPONSE response;
	public static class RESPONSE extends ResponseBase {
		/**
		 * Defaults to an empty string, so an unset value reads as empty rather than null.
		 */
		public String hasPlaylist = "";
		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
