/*
 * Holds the songs of a broadcast program and exposes them through ResponseAdapter, so list code
 * can read the menu id, the items and the paging flag without knowing this class. The list sits in
 * RESPONSE.songList, whose entries are SongInfoBase subclasses with no extra fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 방송 곡 조회
 */
public class ProgramDetailSongListRes extends ResponseV4Res implements ResponseAdapter<ProgramDetailSongListRes.RESPONSE.SONGLIST> {
	private static final long serialVersionUID = 2141148855904045756L;

	public ProgramDetailSongListRes.RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -6734193534491744679L;
		public ArrayList<ProgramDetailSongListRes.RESPONSE.SONGLIST> songList = null; // 곡 정보
		public static class SONGLIST extends SongInfoBase {
		}
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	@Override
	public String getMenuId() {
		// Falls back to an empty string, not null, when no response was set.
		return response != null ? response.menuId : "";
	}

	@Override
	public Collection<ProgramDetailSongListRes.RESPONSE.SONGLIST> getItems() {
		// Returns null rather than an empty collection when the response or its list is missing,
		// so callers must null-check.
		return response != null ? response.songList : null;
	}

	@Override
	public boolean hasMore() {
		// Always false, so callers treat this reply as the last page.
		return false;
	}
}
