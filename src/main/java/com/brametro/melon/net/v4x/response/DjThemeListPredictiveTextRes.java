/*
 * Holds a tag list result as RESPONSE.TAGLIST items, each a TagInfoBase with an added plylstcnt
 * string. getItems exposes tagList. RESPONSE carries no paging flag, so hasMore is fixed at false.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.TagInfoBase;

import java.util.ArrayList;
import java.util.Collection;

/**
 * DjThemeListPredictiveTextReq의 응답. json 파싱을 위한 java object
 * 
 */

public class DjThemeListPredictiveTextRes extends ResponseV4Res implements ResponseAdapter<DjThemeListPredictiveTextRes.RESPONSE.TAGLIST> {
	private static final long serialVersionUID = -1795572066197054009L;

	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -5582492000141529667L;

		public ArrayList<TAGLIST> tagList;

		public static class TAGLIST extends TagInfoBase {
			private static final long serialVersionUID = 7701124390408208849L;
			/**
			 * Kept as a string, like the other count fields in these responses.
			 */
			public String plylstcnt;
		}
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public Collection<RESPONSE.TAGLIST> getItems() {
		// Null when response or tagList is absent; otherwise the stored list itself.
		return this.response != null ? this.response.tagList : null;
	}

	@Override
	public String getMenuId() {
		// An empty string rather than null when there is no response.
		return this.response != null ? this.response.menuId : "";
	}	
}
