/*
 * Holds a paged list of theme content items. It implements ResponseAdapter so generic list code
 * can read the items, the menu id and the paging flag without knowing the payload's shape. Each
 * accessor reads through response and falls back to a fixed value when response is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ThemeContentListRes extends ResponseV4Res implements ResponseAdapter<ThemeContentListRes.RESPONSE.CONTENTSLIST> {
	private static final long serialVersionUID = -1207153728782883837L;

	public RESPONSE response;

	@Override
	public Collection<RESPONSE.CONTENTSLIST> getItems() {
		// Returns the list held by the response itself, not a copy, and null when there is no
		// response or no list.
		return response != null ? response.contentslist : null;
	}

	@Override
	public String getMenuId() {
		// menuId comes from ResponseBase; the empty string fallback spares callers a null check.
		return response != null ? response.menuId : "";
	}

	@Override
	public boolean hasMore() {
		// Without a response this reports no further pages, which stops paging.
		return response != null ? response.hasMore : false;
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -5746478007717465075L;
		public boolean hasMore;
		public ArrayList<CONTENTSLIST> contentslist = null;

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
		
		/**
		 * Every content field defaults to an empty string.
		 */
		public static class CONTENTSLIST implements Serializable {
			private static final long serialVersionUID = 4256551882498584201L;
			public String contstypecode = "";
			public String contsid = "";
			public String contsidsub = "";
			public String contsimg = "";

			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}
            
        }
	}
}
