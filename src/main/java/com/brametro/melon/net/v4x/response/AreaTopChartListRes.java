package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaTopChartListRes extends ResponseV4Res {
	private static final long serialVersionUID = -2708632886925840054L;

	/** 결과 */
	public RESPONSE response;

	public AreaTopChartListRes() {
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	///////// response /////////
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -844262498684430134L;
		/**
		 * None of these lists has an initialiser, so each is null when absent.
		 */
		public ArrayList<PHOTOLIST> photolist;		// Object array
		public ArrayList<VIDEOLIST> videolist;	// Object array
		public ArrayList<SONGLIST> songlist;	// Object array
		public ArrayList<FANLIST> fanlist;	// Object array
		public ArrayList<LIKELIST> likelist;	// Object array
		public String rankDay;

		/**
		 * Shared field set for chart entries. Every value, including ranks and indices, is a
		 * string, so parse before comparing numerically.
		 */
		static public class TopCommonList implements Serializable {
			private static final long serialVersionUID = 3688634160333845052L;
			public String artistId;
			public String artistName;
			public String artistImg;
			public String rankGap; 			// 순위차
			public String pastWeekRank;	// 전주순위
			public String topRank;			// 순위
			public String currentRank;		// 이번주순위
			public String pastRank; 		// 지난주순위
			public String totalFanCount; 		// 총팬수
			public String incremFanCount; 	// 증가하는팬수
			public String fanIndex; 						// 팬 지수
			public String likeIndex; 						// 좋아요 지수
			public String songIndex; 					// 노래 지수
			public String tocIndex; 							// 톡 지수
			public String mvIndex; 						// MV 지수
			public String photoIndex; 					// 포토 지수
			/**
			 * The code fields below hold the numbers listed beside them as strings. Compare them
			 * against "1", "2" and so on, not ints.
			 */
			public String incremType; 						/*
    1:순위 하락 2:순위 상승 3:현재 top100 제외 4:진입 예상기간 5:이전 차트순위에 없음*/
			public String rankType;							/*1. 멜론 2. 빌보드*/
			public String areaType;							/*1. 국내 2. 해외*/
			public String contentTypeCode;	/*1. 포토  2. 비디오  3. 곡  4. 팬수  5. 좋아요*/
			public String channelSeq; 						/*팬수 : 국가KEY / 좋아요 : 아티스트KEY*/
		}

		public static class PHOTOLIST extends TopCommonList {
			private static final long serialVersionUID = -544970213232081853L;
		}

		public static class VIDEOLIST extends TopCommonList {
			private static final long serialVersionUID = 478171201330422198L;
		}

		public static class SONGLIST extends TopCommonList {
			private static final long serialVersionUID = 1195157054327423626L;
		}

		public static class FANLIST extends TopCommonList {
			private static final long serialVersionUID = 3741487500910345653L;
		}

		public static class LIKELIST extends TopCommonList {
			private static final long serialVersionUID = 1093400188336545225L;
		}
	}
}
