/*
 * Holds a paged PLYLSTLIST result for ResponseAdapter, with the paging state in RESPONSE. hasMore
 * says whether another page exists, and lastIndexKey is kept next to it. No adapter method returns
 * lastIndexKey, so callers that need it read the field directly. toString delegates to
 * ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * DjThemeListPlystSearchReq의 응답. json 파싱을 위한 java object
 * 
 */

public class DjThemeListPlystSearchRes extends ResponseV4Res implements ResponseAdapter<DjThemeListPlystSearchRes.RESPONSE.PLYLSTLIST> {
	private static final long serialVersionUID = 8750155242375040155L;

	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 3586878887132494944L;

		public boolean hasMore = false;
		public String lastIndexKey;
		public ArrayList<PLYLSTLIST> plylstList;
		
		public static class PLYLSTLIST implements Serializable {
		}
	}

	@Override
	public Collection<RESPONSE.PLYLSTLIST> getItems() {
		// The list itself, or null when response or plylstList is absent.
		return this.response != null ? this.response.plylstList : null;
	}

	@Override
	public String getMenuId() {
		return this.response != null ? this.response.menuId : "";
	}

	@Override
	public boolean hasMore() {
		// False both when there is no response and when the flag was never set.
		return this.response != null ? this.response.hasMore : false;
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
