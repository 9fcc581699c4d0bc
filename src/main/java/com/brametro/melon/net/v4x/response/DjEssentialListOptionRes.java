/*
 * Lists the two-level tag options shown when applying as a DJ. Each OPTIONLIST is a first-level
 * tag with a title, sequence and background color, and it holds its own SUBOPTIONLIST second-level
 * tags. The current selection is sent separately as selDepth1TagSeq and selDepth2TagSeq.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * DJ - 신청하기 시 필수정보
 * 
 */
public class DjEssentialListOptionRes extends ResponseV4Res {
	private static final long serialVersionUID = 6885968470311131852L;

	public RESPONSE response = null;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 4101431333129191969L;

		/**
		 * None of these fields has a default, so any that are missing stay null.
		 */
		public String selDepth1TagSeq; // 태그1 순번(선택)
		public String selDepth2TagSeq; // 태그2 순번(선택)
		public ArrayList<OPTIONLIST> optionList; // 옵션

		public static class OPTIONLIST implements Serializable {
			private static final long serialVersionUID = -2731327121433338208L;
			public String depth1Title; // 태그1 명
			public String depth1TagSeq;// 태그1 순서
			public String depth1TagColor;// 태그1 배경색

			/**
			 * Second-level entries sit under their parent option, not in one flat list, so
			 * reaching a depth-2 tag means first walking to its depth-1 option.
			 */
			public ArrayList<SUBOPTIONLIST> subOptionList; // 서브옵션

			public static class SUBOPTIONLIST implements Serializable {
				private static final long serialVersionUID = -2731313121314338208L;

				public String depth2Title; // 태그2 명
				public String depth2TagSeq;// 태그2 순서

				@Override
				public String toString() {
					return ToStringUtil.toStringFields(this);
				}
			}

			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}
		}
	}
}
