/*
 * Holds the reply to the excluded-artist lookup: a single artist id and name as empty-default
 * strings, not a list.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 방송 제외 아티스트 조회
 */
public class RadioPlayBannedArtistListRes extends ResponseV4Res	{
	private static final long serialVersionUID = 3321686985004388575L;
	/**
	 * No initializer, so it is null until assigned.
	 */
	public RadioPlayBannedArtistListRes.RESPONSE response;
	public static class RESPONSE extends ResponseBase {
		public String artistId = "";
		public String artistName = "";
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
