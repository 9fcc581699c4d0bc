package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 스테이지 - 스토리 상세 소개페이지 이동
 */
public class StoryEventRes extends ResponseV4Res {
	private static final long serialVersionUID = 8195003649033204664L;

    /**
     * This is null until a response body is assigned, and every nested lookup has to check it
     * first.
     */
    public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE  extends ResponseBase {
		private static final long serialVersionUID = -8434768968162111204L;

		/**
		 * This stays null when no event info is set, so check it before reading event fields.
		 */
		public EVENTINFO eventinfo = null;
				
		@Override
	    public String toString() {
	        return ToStringUtil.toStringFields(this);
	    }
		
		public static class EVENTINFO implements Serializable{
			private static final long serialVersionUID = 626758932079297378L;

			public String title = ""; 
			public String startday = ""; 				/* 이벤트 시작일 */
			public String endday = "";					/* 이벤트 종료일 */
			public String winnerday = "";				/* 당첨자 발표일 */
			public String giftname = "";				/* 경품명 */
			public String imagepath = "";				/* 경품 이미지 */
			public String joindesc = "";				/* 참여 설명(예.리스너수 몇명) */
			/**
			 * This is null, not an empty list, when no guide entries are set.
			 */
			public ArrayList<GUIDELIST> guidelist = null;
			public String storyEventYn = "";			/* 스토리이벤트 여부 - Y/N */
			/**
			 * The meaning of this value depends on linktype. It holds a global menu ID for "02"
			 * and a page URL for "03", so read linktype first.
			 */
			public String linkurl = "";					/* 글로벌메뉴 ID(LinkType이 02일 때)/ 연결 페이지 URL(LinkType이 03일 때) */
			/**
			 * Codes are strings, so compare them with "02" or "03" as text, not as numbers.
			 */
			public String linktype = "";				/*  글로벌메뉴 id - 02 / 외부연결 링크 - 03 */
			/**
			 * Flags are "Y"/"N" strings. An unset flag is "" and matches neither.
			 */
			public String joinyn = "";					/* 현재 참여여부 - Y/N */
			public String entpopupdpyn = "";			/* 참여완료시 팝업창 노출 여부 Y/N */
			public String cmtpopupdpyn = "";			/* 생각쓰기 참여완류시 포교사 팝업창 Y/N */
			public BPPOLICY bppolicy = null;			/* 별풍선 정책 */
						
			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}

			public static class GUIDELIST implements Serializable{
				private static final long serialVersionUID = 1349709503591724181L;
				public String text = "";

				@Override
				public String toString() {
					return ToStringUtil.toStringFields(this);
				}
			}
			
			public static class BPPOLICY implements Serializable{
				private static final long serialVersionUID = 1283877270360566369L;

				/**
				 * Codes are strings such as "10" or "40", so compare them as text.
				 */
				public String bptypecode = ""; 				/* 별풍선 타입 코드(10:공감, 20:잘한다, 30:최고에요, 40:맛점하세요)*/
				
				public String bptitle = "";					/* 별풍선 팝업창 타이틀 */
				public String bpagreetext = "";				/* 동의 설명("~약관에 동의합니다") */
				public ArrayList<BPPOLICYLIST> bppolicylist = null;
				public String bpnotice1 = "";				/* 별풍선 정책 설명1 */
				public String bpnotice2 = "";				/* 별풍선 정책 설명2 */
				
				@Override
				public String toString() {
					return ToStringUtil.toStringFields(this);
				}
				
				public static class BPPOLICYLIST implements Serializable{
					private static final long serialVersionUID = 9204661497538859989L;

					public String title = "";				/* 별풍선 정책 - 제목 */
					public String text = "";				/* 별풍선 정책 - 내용 */
					
					@Override
					public String toString() {
						return ToStringUtil.toStringFields(this);
					}
				}
			}
			
		}
	}
}
