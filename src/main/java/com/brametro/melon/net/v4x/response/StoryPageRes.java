/*
 * Holds one story page: its title, content and type, plus pageatachlist, the attachments shown on
 * that page. As a ResponseAdapter it lets paging code read hasMore and the attachment list. With a
 * null response these return false and null, and getMenuId returns "".
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 스테이지 - 스토리 페이지 리스트
 */
public class StoryPageRes extends ResponseV4Res implements ResponseAdapter<StoryPageRes.RESPONSE.PAGEATACHLIST> {
	private static final long serialVersionUID = -5182801000934954388L;

    public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE  extends ResponseBase {
		private static final long serialVersionUID = -1166298560333190109L;

		public boolean hasMore;
		public String pagetitle = "";	/* 페이지 제목 */
		public String pagecont = "";	/* 페이지 내용 */
		public String pagetypecode = ""; 	/* 페이지 타입 */
		/**
		 * getItems hands out this list unchanged, and it may be null.
		 */
		public ArrayList<PAGEATACHLIST> pageatachlist = null;			/* 콘텐츠 정보 */
		// 에러 정보
        public String status;
        public String message;
				
		@Override
	    public String toString() {
	        return ToStringUtil.toStringFields(this);
	    }
		
		
		/**
		 * The string fields default to "" and the size fields to 0. Code that computes an aspect
		 * ratio must guard the height, because 640 / 0 in int arithmetic throws
		 * ArithmeticException.
		 */
		public static class PAGEATACHLIST extends MvInfoBase{
			private static final long serialVersionUID = 7384243656176029666L;

			/**
			 * atachtypecode
			 * 100 - 오디오
			 * 200 - asset
			 * 300 - 비디오
			 */
			public String atachtypecode = "";  	/* 첨부 타입 */
			public String photoid = "";     	/* 일련번호 */
			public String imagepath = "";	/* 이미지 */
			public int imagewidth = 0;		/* 이미지 가로사이즈 */
			public int imageheight = 0;		/* 이미지 세로사이즈 */
			public String startdt = "";			/* 시작일자 */
			public String placename = "";	/* 장소명  - 가변적으로 처리가 필요한 부분임*/
			public String mapurl = ""; 	/* 구글 맵 URL */
			public String playtimename = "";	/* 이용시간 */
			public String leveltypename = "";	/* 난이도 */
			public String rsrvlink = "";			/* 예약링크 */
						
			@Override
	        public String toString() {
	            return ToStringUtil.toStringFields(this);
	        }
		}
		
	}
	
	@Override
	public boolean hasMore(){
		return response != null ? response.hasMore : false; 
	}
	
	@Override
	public String getMenuId(){
    	return response != null ? response.menuId : "";
	}
	
	@Override
	public Collection<RESPONSE.PAGEATACHLIST> getItems() {
		return response != null ? response.pageatachlist : null; 
	}
}
