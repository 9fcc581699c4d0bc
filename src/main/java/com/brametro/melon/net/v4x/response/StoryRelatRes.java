/*
 * Lists content related to a story. Each RELATLIST entry holds common fields plus optional
 * artists, a detail link and event info, and relatcontstypecode says what kind of content it is.
 * ResponseAdapter accessors pass that list to paging code, returning false, "" or null when
 * response is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 스테이지 - 스토리 연관 컨텐츠 조회
 */
public class StoryRelatRes extends ResponseV4Res implements ResponseAdapter<StoryRelatRes.RESPONSE.RELATLIST> {
	private static final long serialVersionUID = 3141074676538684683L;
	
	public RESPONSE response;
	
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 312343158519492651L;

		public boolean hasMore;
		/**
		 * getItems returns this list as-is; it is null until filled.
		 */
		public ArrayList<RELATLIST> relatlist = null;
		
		@Override
	    public String toString() {
	        return ToStringUtil.toStringFields(this);
		}
		
		/**
		 * artistlist, link and eventinfo all start as null, so a reader must null-check each one
		 * before use, whatever the type code says.
		 */
		public static class RELATLIST implements Serializable{
			private static final long serialVersionUID = -3878603775131727822L;

			public String relatcontsid = "";	/* 연관 컨텐츠 일련번호 */
			public String relatcontstypecode = "";  /* 연관 컨텐츠 타입(음원: 100, 이벤트: 400) */
			public String title = "";       /* 제목 */
			public String desc = "";		/* 설명 */
			public String albumimg = "";	/* 앨범 이미지 */
			public String songcnt = "";		/* 음원 수록 개수 */
			public String imagepath = "";	/* 이미지 */
			public ArrayList<ARTISTLIST> artistlist = null;
			public LINK link = null;	/* 상세 연결 정보 */
			public EVENTINFO eventinfo = null;
			public String perfday = "";
			public String perfplace = "";
						
			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}

			/**
			 * ARTISTLIST and LINK add no fields to their base classes; each is a separate nested
			 * type with its own serialVersionUID.
			 */
			public static class ARTISTLIST extends ArtistsInfoBase {
				private static final long serialVersionUID = 4741770514652290757L;
			}

			public static class LINK extends LinkInfoBase {
				private static final long serialVersionUID = -4096984691757946026L;
			}
			
			public static class EVENTINFO implements Serializable{
				private static final long serialVersionUID = 577564319563695394L;
				
				public String eventseq = "";				/* 스토리 이벤트 seq */
				public String eventtypecode = "";			/* 이벤트 타입 코드 */
				public String eventtitle = "";				/* 이벤트 제목 */
				public EVENTLINK eventlink = null;			/* 이벤트 링크 */
				
				@Override
				public String toString() {
					return ToStringUtil.toStringFields(this);
				}

				/**
				 * EVENTLINK has the same shape as LinkInfoBase but is a different type from
				 * RELATLIST.LINK, so the two are not assignable to each other.
				 */
				public static class EVENTLINK extends LinkInfoBase {
					private static final long serialVersionUID = -3225070043217543155L;
				}
			}
		}
	}
	
	@Override
	public boolean hasMore(){
		// A null response reads as having no further pages.
		return response != null ? response.hasMore : false; 
	}
	
	@Override
	public String getMenuId(){
    	return response != null ? response.menuId : "";
	}
	
	@Override
	public Collection<RESPONSE.RELATLIST> getItems() {
		return response != null ? response.relatlist : null; 
	}
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
