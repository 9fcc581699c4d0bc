/*
 * Exposes a page of timeline entries through the ResponseAdapter methods. Each method reads the
 * nested response and falls back to a fixed value when that response is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ArtistHomeTimeLineRes extends ResponseV4Res implements ResponseAdapter<ArtistHomeTimeLineRes.RESPONSE.TIMELINELIST> {

	private static final long serialVersionUID = 4476326721169680921L;
	
	public RESPONSE response;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -3222012133739323941L;
		
		public static class TIMELINELIST implements Serializable {
		}

		public boolean hasMore;
		public ArrayList<TIMELINELIST> timeLineList = null; // 타임라인 리스트
		
	}

	@Override
	public Collection<RESPONSE.TIMELINELIST> getItems() {
		// Returns null rather than an empty collection. A present response whose timeLineList was
		// never filled also returns null, since the list starts null.
		return (null != response) ? response.timeLineList: null;
	}

	@Override
	public String getMenuId() {
		// An empty string stands in for the menu id when no response is held.
		return (null != response) ? response.menuId : "";
	}

	@Override
	public boolean hasMore() {
		// A missing response reads as no further pages.
		return (null != response) ? response.hasMore: false;
	}
	
}
