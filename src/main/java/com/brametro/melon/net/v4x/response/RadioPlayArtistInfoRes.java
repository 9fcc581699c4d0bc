/*
 * Holds artist info for a music broadcast and serves it through ResponseAdapter; each contentsList
 * entry extends ArtistInfoBase with three added strings. The adapter methods read the nested
 * response and guard against it being null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 음악방송 아티스트 정보 조회
 */
public class RadioPlayArtistInfoRes extends ResponseV4Res implements ResponseAdapter<RadioPlayArtistInfoRes.RESPONSE.CONTENTSLIST> {
	private static final long serialVersionUID = -3168865412035960817L;

	public RadioPlayArtistInfoRes.RESPONSE response;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 5149200034707383702L;
		public ArrayList<RadioPlayArtistInfoRes.RESPONSE.CONTENTSLIST> contentsList = null;

		public static class CONTENTSLIST extends ArtistInfoBase {
			public String yobzNo = "";
			public String msgInfo = "";
			public String buljaListInfo = "";
		}
	}

	@Override
	public String getMenuId() {
		// Falls back to an empty string, not null, when no response was set.
		return response != null ? response.menuId : "";
	}

	@Override
	public Collection<RadioPlayArtistInfoRes.RESPONSE.CONTENTSLIST> getItems() {
		// Returns null when the response or its list is absent, so callers must check before
		// iterating.
		return (response != null) ? response.contentsList : null;
	}

	@Override
	public boolean hasMore() {
		// Always false, so the list is treated as a single page.
		return false;
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
