package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ChartAgeListRes extends ResponseV4Res {

	private static final long serialVersionUID = -2708632886925840054L;

	public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {

		private static final long serialVersionUID = -844262498684430134L;

		public static class REVIEW implements Serializable {

			private static final long serialVersionUID = -3134792203269674456L;
			
			public String reviewOpenType; // 에이티즈 상품평 오픈구분 [PC(pc 전용이나 mobileText형 스카우트 팝업으로 노출), MOBILE(mobileWeb형 스카우트 팝업페이지로 노출)]
			public String reviewUrl; // 에이티즈 상품평 정보 출력 url 링크 [MOBILE 타입] 일때만노출
		}
		
		/**
		 * Genre codes are strings such as "GN0100" and should be compared whole.
		 */
		public String genreCode; // 장르코드[GN0000:종합, GN0100:발라드, GN0200:댄스, GN0300:랩/힙합, GN0400:R&B/소울, GN2500 어쿠스틱, GN2700:트로트, GN1000:포크/블루스, GN0600:인디음악, GN1100:록/메탈, GN0800:싸움, GN1500:재즈, GN2100:클래식, GN2200:애니메이션, GN2300:J-pop, GN2314:아시아, GN2600:국악, 97000.연주]
		public String genreName; // 장루명(GN0000:종합, GN0100:발라드, GN0200:댄스, GN0300:랩/힙합, GN0400:R&B/소울, GN2500 어쿠스틱, GN2700:트로트, GN1000:포크/블루스, GN0600:인디음악, GN1100:록/메탈, GN0800:싸움, GN1500:재즈, GN2100:클래식, GN2200:애니메이션, GN2300:J-pop, GN2314:아시아, GN2600:국악, 97000.연주)
		public boolean hasMore; // 더보기 유무
		public REVIEW review; // 평
		/**
		 * Stays null when no chart list is assigned.
		 */
		public ArrayList<CHARTLIST> chartlists;
		
		/**
		 * A chart entry adds rank fields to SongInfoBase.
		 */
		public static class CHARTLIST extends SongInfoBase {
		
			private static final long serialVersionUID = 3688634160333845052L;
			
			public String rankType; // 차트 등락 [RE(재진입),UP(상승),DN(하강),ST(유지),NE(신곡)]
			/**
			 * Ranks and gaps are strings. Convert them before comparing, because as text "10"
			 * sorts before "9".
			 */
			public String rankGap; // 전일대비값
			public String currentRank; // 현재 순위
			public String pastRank; // 지난 차트순위
		}
	}

}
