/*
 * Holds the songs excluded from broadcasts and serves them through ResponseAdapter; each entry
 * extends SongInfoBase with two added strings. The adapter methods read the nested response and
 * guard against it being null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 방송 제외 곡 조회
 */

public class RadioPlayBannedSongListRes extends ResponseV4Res implements ResponseAdapter<RadioPlayBannedSongListRes.RESPONSE.CONTENTSLIST> {
	private static final long serialVersionUID = 5465322522337261190L;
	public RadioPlayBannedSongListRes.RESPONSE response;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 6657531897899067960L;
		public ArrayList<RadioPlayBannedSongListRes.RESPONSE.CONTENTSLIST> contentsList = null;

		public static class CONTENTSLIST extends SongInfoBase {
			public String yobzNo = "";
			public String info = "";
		}
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	@Override
	public String getMenuId() {
		// Returns an empty string when response is null.
		return response != null ? response.menuId : "";
	}

	@Override
	public Collection<RadioPlayBannedSongListRes.RESPONSE.CONTENTSLIST> getItems() {
		// Returns null when response or contentsList is missing, so iterate only after a check.
		return (response != null) ? response.contentsList : null;
	}

	@Override
	public boolean hasMore() {
		// Always false, so the list is treated as one page.
		return false;
	}
}
