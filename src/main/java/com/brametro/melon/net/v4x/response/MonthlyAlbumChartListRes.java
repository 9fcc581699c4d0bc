/*
 * Holds a monthly album chart page: genre menu entries, chart album rows, the chart's start and
 * end days, and a paging flag. The adapter exposes chartList as its items and passes hasMore and
 * menuId through from the response. When the response is absent, it returns null, false and an
 * empty string. Both toString overrides produce a field dump through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ChartAlbumInfoBase;
import com.brametro.melon.net.v4x.common.GenreMenuListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MonthlyAlbumChartListRes extends ResponseV4Res implements ResponseAdapter<MonthlyAlbumChartListRes.RESPONSE.CHARTLIST> {
	
	private static final long serialVersionUID = -2708632886925840054L;
	
	public RESPONSE response;

	@Override
	public Collection<RESPONSE.CHARTLIST> getItems() {
		return response != null ? response.chartList : null;
	}
	

	@Override
	public boolean hasMore() {
		return response != null ? response.hasMore : false;
	}

	@Override
	public String getMenuId() {
		return response != null ? response.menuId : "";
	}
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	
	public static class RESPONSE extends ResponseBase {

		private static final long serialVersionUID = -844262498684430134L;
		
		/**
		 * Genre menu entries are not returned by getItems, so callers read them here.
		 */
		public ArrayList<GNRMENULIST> gnrmenuList = null;
		
		public ArrayList<CHARTLIST>	chartList	= null;
		/**
		 * startDay and endDay have no initializer, so they are null until set.
		 */
		public String				startDay;
		public String				endDay;
		
		public boolean hasMore = false;

		public static class GNRMENULIST extends GenreMenuListInfoBase {
			private static final long serialVersionUID = 6152378913951160164L;
		}

		public static class CHARTLIST extends ChartAlbumInfoBase {
			private static final long serialVersionUID = 566362509363627837L;
		}
		
		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}

}
