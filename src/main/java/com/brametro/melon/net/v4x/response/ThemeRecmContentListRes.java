/*
 * Holds recommended contents for a theme. RESPONSE holds a short THEMEINFO header, a paging flag
 * and a list of RCMDCONTENTSLIST items. Through ResponseAdapter it exposes that list as its items,
 * with fixed fallbacks when response is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ThemeRecmContentListRes extends ResponseV4Res implements ResponseAdapter<ThemeRecmContentListRes.RESPONSE.RCMDCONTENTSLIST> {
	private static final long serialVersionUID = -409510313388268792L;

	public RESPONSE response;

	@Override
	public Collection<RESPONSE.RCMDCONTENTSLIST> getItems() {
		// Returns rcmdcontentslist, or null when either the response or the list is missing.
		return response != null ? response.rcmdcontentslist : null;
	}

	@Override
	public String getMenuId() {
		// Falls back to an empty string without a response.
		return response != null ? response.menuId : "";
	}

	@Override
	public boolean hasMore() {
		// Falls back to false, so no further page is requested.
		return response != null ? response.hasMore : false;
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 4131194541692737697L;
		/**
		 * Uses its own THEMEINFO type, which is smaller than the one in ThemeMainRes: it has no
		 * images, tags or sequence number.
		 */
		public THEMEINFO themeinfo = null;
		public boolean hasMore;
		public ArrayList<RCMDCONTENTSLIST> rcmdcontentslist = null;

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}

		public static class THEMEINFO implements Serializable{
			private static final long serialVersionUID = 3445514617755723341L;
			public String themetitle = "";
			public String themedesc = "";
			public String likecnt = "";
			/**
			 * Both counters are ints and default to 0 when absent.
			 */
			public int validcmtcnt;
			public int bbschannelseq;

			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}
		}

		/**
		 * Item type exposed through getItems; it declares no fields of its own.
		 */
		public static class RCMDCONTENTSLIST implements Serializable {
			private static final long serialVersionUID = 2520689097200028460L;

			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}
		}
		
	}
}
