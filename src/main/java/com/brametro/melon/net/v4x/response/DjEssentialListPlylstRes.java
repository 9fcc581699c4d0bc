/*
 * Pages through the DJ playlists offered while applying and exposes them through ResponseAdapter.
 * getItems gives the playlist rows, hasMore and getLastIndexKey drive the next page request, and
 * getMenuId passes on the inherited menu id. Each getter tolerates a null response by returning
 * false, an empty list, an empty string or null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 * 개인 - DJ - 신청하기 - 플레이리스트 리스트
 * 
 */
public class DjEssentialListPlylstRes extends ResponseV4Res implements ResponseAdapter<DjPlayListInfoBase> {
	private static final long serialVersionUID = 6885913310311355852L;

	public RESPONSE response = null;

	@Override
	public boolean hasMore() {
		return response != null ? response.hasMore : false;
	}

	@Override
	public Collection<DjPlayListInfoBase> getItems() {
		// The raw ArrayList cast lets a list of PLYLSTLIST pass as Collection<DjPlayListInfoBase>.
		// When response exists but plylstlist is null, this returns null, not an empty list.
		return response != null ? (ArrayList) response.plylstlist : new ArrayList<DjPlayListInfoBase>();
	}

	@Override
	public String getMenuId() {
		return response != null ? response.menuId : "";
	}

	public String getLastIndexKey() {
		// Gated on hasMore(), so the key is null both for a null response and on the last page;
		// because hasMore() already checks response, this dereference cannot hit a null response.
		return hasMore() ? response.lastIndexKey : null;
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 4113131311929191969L;
		public boolean hasMore; // hasMore Y= 더 가져올 데이터 있음, N= 더 가져올 데이터 없음
		public String lastIndexKey; // 더보기
		public ArrayList<PLYLSTLIST> plylstlist = null; // list

		public static class PLYLSTLIST extends DjPlayListInfoBase {
			private static final long serialVersionUID = -2699158724218536927L;
		}
	}
}
