/*
 * Holds one page of a daily song chart inside the response field: the chart's start and end days,
 * the song rows, the genre menu entries, a review link setting and a more-data flag. The row and
 * menu types only subclass shared base types, so their fields come from those bases.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ChartSongInfoBase;
import com.brametro.melon.net.v4x.common.GenreMenuListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 일간 곡 차트 Api
 * 
 */
public class DailySongChartListRes extends ResponseV4Res {
	private static final long serialVersionUID = -2708632886925840054L;

	public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -844262498684430134L;
		public String startDay;
		public String endDay;
		public ArrayList<CHARTLIST> chartList;
		public boolean hasMore;
		/**
		 * Starts as null, so it stays null unless the payload fills it; check for null before
		 * iterating.
		 */
		public ArrayList<GNRMENULIST> gnrmenuList = null;
		public REVIEW review;
		
		public static class REVIEW implements Serializable {
			private static final long serialVersionUID = -3134792203269674456L;
			public String reviewOpenType; //0:비노출, 1:리스트, 2:웹뷰
			public String reviewUrl; //리스트 이동 url 또는 웹뷰 링크 url
			
			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}
		}

		/**
		 * An empty subclass of ChartSongInfoBase that adds only its own serialVersionUID, giving
		 * the chartList element type a nested name.
		 */
		public static class CHARTLIST extends ChartSongInfoBase {
			private static final long serialVersionUID = -3656076609561880561L;
		}

		public static class GNRMENULIST extends GenreMenuListInfoBase {
			private static final long serialVersionUID = 3499350754806513296L;
		}
	}
}
