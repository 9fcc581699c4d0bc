package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 방송 기본정보 조회
 */
public class ProgramDetailInformBasicRes extends ResponseV4Res	{
	private static final long serialVersionUID = 2436469963311516421L;
	public ProgramDetailInformBasicRes.RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 7059546179951791112L;
		/**
		 * Only bbschannelseq defaults to ""; the other top-level strings stay null when unset, so
		 * null-check them.
		 */
		public String bbschannelseq = ""; // 방송채널 seq
		public String validCnt; // 댓글 유효번호
		public String validCmtCnt; // 댓글 상세유효번호
		public String filterL;
		public String filterS;
		public String relMvYN;
		/**
		 * Null unless assigned; airDateList inside is also null by default, so check both before
		 * iterating.
		 */
		public BPINFO bpInfo = null;

		public static class BPINFO implements Serializable {
			private static final long serialVersionUID = 1571123462052427178L;
			public String bpId = ""; // 방송 ID (고유값)
			public String bpName = ""; // 방송 이름
			public String bpMediaType; // 방송 MEDIA_TP, C 또는 혼자’음악해
			public String bpChannelName; // 방송 채널명
			public String airTimeInfo; // 방송시간 정보
			public String totAvrgScore; // 나의 평점 참여 정보
			public String ptCpnMprco; // 나의 평점 참여 정보 (보너스 멜론)
			public String bpImg; // 방송 대표 이미지
			public String bpGenre; // 방송 장르 (테마)
			public String albumKeyword; // 멜론 커뮤니티의 추천 키워드
			/**
			 * Declared as ArrayList, a Serializable type, to fit the Serializable BPINFO holding
			 * it.
			 */
			public ArrayList<AIRDATELIST> airDateList = null; // 방송일 목록

			public static class AIRDATELIST implements Serializable {
				private static final long serialVersionUID = 1231423462052427178L;
				public String airDateInfo = ""; // 방송일 정보
				public String airTime; // 방송 시간
				public String epgSchdlId = ""; // 편정 일정 ID
			}
		}
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
