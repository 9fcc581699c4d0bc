/*
 * Models the main story reply, in which one response object holds the story details in storyinfo,
 * a pagelist of pages, and several flags for whether related, suggested, song-list and event
 * sections exist. Paging code goes through ResponseAdapter, calling hasMore and then getItems on
 * pagelist, and getMenuId also falls back safely when response is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 스테이지 - 스토리 메인 조회
 */
public class StoryMainRes extends ResponseV4Res implements ResponseAdapter<StoryMainRes.RESPONSE.PAGELIST> {
	private static final long serialVersionUID = 7796963560365980687L;

    public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE  extends ResponseBase {
		private static final long serialVersionUID = -6994840334889807857L;

		/**
		 * hasMore reads this primitive flag, which is false when it was never set.
		 */
		public boolean hasMore;
		public String relatlistyn = "";	/* 연관컨텐츠 존재 여부 */
		public String suggestedcontsyn = "";	/* 추천컨텐츠 존재 여부 */
		public String relatcontstypecode = "";	/* 연관컨텐츠 타입(가수: 200, 트랙: 100) */
		/**
		 * This field is null until set, so readers must check it before reaching into the story
		 * details.
		 */
		public STORYINFO storyinfo = null;					
		public ArrayList<PAGELIST> pagelist = null;			/* 페이지 정보 */
		public String songlistyn = "";		/* 수록된 곡 존재 여부 */
		public String eventinfoyn = "";		/* 진행중인 스토리이벤트 존재여부 */
				
		@Override
	    public String toString() {
	        return ToStringUtil.toStringFields(this);
	    }
		
		public static class STORYINFO implements Serializable{
			private static final long serialVersionUID = -8583541663055421458L;

			public String storytitle = "";	/* 스토리 타이틀 */
			public String storydesc = "";	/* 스토리 설명 */
			public String likecnt = "";	/* 좋아요 건수 */
			public String imagepath = "";	/* 이미지 */
			public ArrayList<ARTISTLIST> artistlist = null;
		    public String eventid = "";			/* 이벤트( 스토리 이벤트) id */
		    public String eventtitle = "";     	/* 이벤트( 스토리 이벤트) 타이틀 */
		    /**
		     * These ints default to 0, so a received 0 looks the same as an absent value.
		     */
		    public int bbschannelseq = 0;   	/* 채널 일련번호 */
		    public String postimg = ""; 	/* 포스팅용 이미지 */
			public String posteditimg = ""; /* 포스팅 재편집용 이미지 */
			public String issuedt = "";
			public int validcmtcnt = 0;
						
			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}

			public static class ARTISTLIST extends ArtistsInfoBase {
				private static final long serialVersionUID = -702279782200232123L;
			}
		}
		
		/**
		 * getItems returns these entries. pageorder is a String, so comparing it directly puts
		 * "10" before "9"; numeric ordering needs parsing first.
		 */
		public static class PAGELIST implements Serializable{
			private static final long serialVersionUID = 1652049492987514524L;

			/**
			 * pagetypecode
			 * 10 	Text
			 * 20	이미지
			 */
			public String pagetypecode = ""; 		/* 페이지 타입 */
			public String pageorder = "";			/* 페이지 순서 */
			public String pageseq = "";			// 식별자
						
			@Override
	        public String toString() {
	            return ToStringUtil.toStringFields(this);
	        }
		}
	}
	
	@Override
	public boolean hasMore(){
		// A null response reads as having no further pages, so a pager stops instead of failing.
		return response != null ? response.hasMore : false; 
	}
	
	@Override
	public String getMenuId(){
    	return response != null ? response.menuId : "";
	}
	
	@Override
	public Collection<RESPONSE.PAGELIST> getItems() {
		// Returns the pagelist reference itself, which is null both when response is null and when
		// the list was never filled.
		return response != null ? response.pagelist : null; 
	}
	
}
