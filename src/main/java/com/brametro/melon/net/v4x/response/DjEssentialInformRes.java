package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * 
 * DJ - 신청하기 시 필수정보
 * 
 */
public class DjEssentialInformRes extends ResponseV4Res {
	private static final long serialVersionUID = 6885968470311355852L;

	public RESPONSE response = null;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 4101431311929191969L;

		/**
		 * String fields default to an empty string, so a missing value reads as empty rather than
		 * null; recmOptionList has no default and can be null.
		 */
		public String contentTitle = ""; // 컨텐츠 제목
		public String depth1Title = ""; // 라디오 방송국 프로그램 명
		public String depth2Title = ""; // 라디오 방송국 이름
		public String depth1TagSeq = ""; // 라디오 방송국 ID
		public String depth2TagSeq = ""; // 라디오 프로그램 ID
		public String depth1TagColor = ""; // 라디오 배경색
		public String essentialDesc = ""; // Extra 정보 (현재 과거 타이틀) 
		public String imgUrl = ""; // 필수정보 이미지
		public ArrayList<RECMOPTIONLIST> recmOptionList; // 추천 옵션 리스트

		/**
		 * Each recommended option carries the same depth titles, sequences and color as the
		 * response itself.
		 */
		public static class RECMOPTIONLIST implements java.io.Serializable {
			private static final long serialVersionUID = -2726027121433338208L;
			public String depth1Title = ""; // 라디오 방송국 프로그램 명
			public String depth2Title = ""; // 라디오 방송국 이름
			public String depth1TagSeq = ""; // 라디오 방송국 ID
			public String depth2TagSeq = ""; // 라디오 프로그램 ID
			public String depth1TagColor = ""; // 라디오 배경색

			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}
		}
	}
}
