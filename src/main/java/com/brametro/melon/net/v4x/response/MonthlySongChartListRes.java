/*
 * Holds a monthly song chart page: genre menu entries, chart song rows, the chart's start and end
 * days, review link details and a paging flag. Unlike the album chart response, it does not
 * implement ResponseAdapter, so callers read chartList, hasMore and menuId from the RESPONSE
 * fields themselves.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ChartSongInfoBase;
import com.brametro.melon.net.v4x.common.GenreMenuListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class MonthlySongChartListRes extends ResponseV4Res {
	
	private static final long serialVersionUID = -2708632886925840054L;
	
	/**
	 * Null unless set, so every read through it needs a null check first.
	 */
	public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	
	public static class RESPONSE extends ResponseBase {

		private static final long serialVersionUID = -844262498684430134L;
		
		public static class REVIEW implements Serializable {

			private static final long serialVersionUID = -3134792203269674456L;
			
			/**
			 * Both review fields are plain strings with no default value.
			 */
			public String reviewOpenType;
			public String reviewUrl;
			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}
			
		}
		
		public ArrayList<GNRMENULIST> gnrmenuList = null;
		public ArrayList<CHARTLIST>	chartList	= null;
		public String				startDay;
		public String				endDay;
		public REVIEW review;
		
		public boolean hasMore = false;

		public static class GNRMENULIST extends GenreMenuListInfoBase {
			private static final long serialVersionUID = -5828092738012290433L;
		}

		public static class CHARTLIST extends ChartSongInfoBase {
			private static final long serialVersionUID = -2595951405283922194L;
		}
		
	}

}
