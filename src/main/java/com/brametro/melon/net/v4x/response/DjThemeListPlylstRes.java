/*
 * Wraps a list of PLYLSTLIST items for ResponseAdapter. The single response object holds the
 * hasMore flag and the item list, and the three adapter methods read them through a null check on
 * response. PLYLSTLIST declares no fields of its own.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * DjThemeListPlylstReq의 응답. json 파싱을 위한 java object
 * 
 */

public class DjThemeListPlylstRes extends ResponseV4Res implements ResponseAdapter<DjThemeListPlylstRes.response.PLYLSTLIST> {
	private static final long serialVersionUID = 4361994582903503985L;
	public response response = null;

	public static class response extends ResponseBase {
		private static final long serialVersionUID = 4064129580301897184L;

		/**
		 * No initializer, so it takes Java's default of false when never set.
		 */
		public boolean hasMore;
		public ArrayList<PLYLSTLIST> plylstList;

		public static class PLYLSTLIST implements Serializable {
		}
	}

	@Override
	public Collection<response.PLYLSTLIST> getItems() {
		// Returns null, not an empty collection, when response or its list is absent.
		return this.response != null ? this.response.plylstList : null;
	}

	@Override
	public String getMenuId() {
		return this.response != null ? this.response.menuId : "";
	}

	@Override
	public boolean hasMore() {
		return this.response != null ? this.response.hasMore : false;
	}
}
