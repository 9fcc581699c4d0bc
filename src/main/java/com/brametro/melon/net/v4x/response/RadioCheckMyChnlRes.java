/*
 * Holds the reply to the my-channel check: two string flags telling whether the user has an artist
 * and has a my channel.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 마이 채널 여부 조회
 */
public class RadioCheckMyChnlRes extends ResponseV4Res	{
	private static final long serialVersionUID = -2991963163228101053L;
	public RadioCheckMyChnlRes.RESPONSE response;
	public static class RESPONSE extends ResponseBase {
		/**
		 * Kept as strings, so callers compare text values rather than read booleans.
		 */
		public String hasArtist;
		public String hasMyChannel;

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
