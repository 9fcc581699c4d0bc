/*
 * Holds a my-channel artist reply that carries only a playlist size, kept as a string that
 * defaults to empty.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 마이 채널 선호아티스트 정보 조회
 */
public class RadioMyChnlSubArtistRes extends ResponseV4Res	{
	private static final long serialVersionUID = 3113467987640049715L;
	public RadioMyChnlSubArtistRes.RESPONSE response;
	public static class RESPONSE extends ResponseBase {
		/**
		 * Stored as text, so parse it before any numeric use.
		 */
		public String playListSize = "";

	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
