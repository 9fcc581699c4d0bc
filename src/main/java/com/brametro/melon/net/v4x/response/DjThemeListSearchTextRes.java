/*
 * Holds a paged tag result whose item type is a caller-chosen T bounded by TagInfoBase, while the
 * stored list is typed as RESPONSE.TAGLIST. RESPONSE carries hasMore and lastIndexKey for paging.
 * The adapter methods read through a null check on response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.TagInfoBase;

import java.util.ArrayList;
import java.util.Collection;

/**
 * DjThemeListSearchTextReq의 응답. json 파싱을 위한 java object
 * 
 */

public class DjThemeListSearchTextRes<T extends TagInfoBase> extends ResponseV4Res implements ResponseAdapter<T> {
	private static final long serialVersionUID = -6723568178512838667L;

	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 7652638336728660338L;

		/**
		 * No initializer, so it is false unless set.
		 */
		public boolean hasMore;
		public String lastIndexKey;		
		public ArrayList<TAGLIST> tagList;

		public static class TAGLIST extends TagInfoBase {
			private static final long serialVersionUID = 3998213196179946801L;

			public String plylstcnt;
		}
	}

	@Override
	public boolean hasMore() {
		return this.response != null ? this.response.hasMore : false; 
	}

	@Override
	public Collection<T> getItems() {
		// The raw ArrayList cast is what lets the TAGLIST list be returned as Collection<T>; the
		// elements themselves are the stored TAGLIST objects.
		return this.response != null ? (ArrayList) this.response.tagList : null;
	}

	@Override
	public String getMenuId() {
		return this.response != null ? this.response.menuId : "";
	}
}
