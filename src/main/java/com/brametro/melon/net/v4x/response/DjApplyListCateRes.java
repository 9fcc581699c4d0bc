package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * DJ - 선호 카테고리 리스트
 */
public class DjApplyListCateRes extends ResponseV4Res {
	private static final long serialVersionUID = -3823222892015347045L;

	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 1859081110674206150L;
		
		/**
		 * With cateType "A" both levels are chosen, with "B" only level 1; the counts are strings
		 * and need parsing.
		 */
		public String cateType = ""; // 레벨 (A / B) [A : 레벨1 + 레벨2] [B : 레벨1]
		public String cateDepth = ""; // 레벨
		public String cateSelNum = ""; // 레벨 선택 수
		public String cateSelCode = ""; // 레벨 1 코드
		/**
		 * No default, so the list is null when the server omits it.
		 */
		public ArrayList<CATELIST> cateList = null; // 장르 리스트

		public static class CATELIST implements Serializable {
			private static final long serialVersionUID = -6809561270115451213L;
			public String cateCode = ""; // 장르 코드
			public String cateName = ""; // 장르 명
			public String cateNum = ""; // 레벨 2 선택 수
		}
	}
}
