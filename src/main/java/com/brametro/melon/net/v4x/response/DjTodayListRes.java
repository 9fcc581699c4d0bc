/*
 * Holds a response shaped as a tree. RESPONSE has a plylstCnt and a TODAYLIST list, and each
 * TODAYLIST has SUBCONTENTLIST children. Both levels inherit the playlist, tag, pick, link, member
 * and owner fields of BaseSubContents. The adapter exposes no items: getItems always returns null
 * and hasMore is false, so the content is read from response.todayList directly. The outer object,
 * RESPONSE and TODAYLIST all print through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * DjTodayListReq의 응답. json 파싱을 위한 java object
 * 
 */

public class DjTodayListRes extends ResponseV4Res implements ResponseAdapter<DjTodayListRes.RESPONSE.BaseSubContents> {
	private static final long serialVersionUID = 3532274734756893443L;

	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -3391174650460363766L;
		/**
		 * Starts as an empty string rather than null, so it stays non-null unless explicitly set
		 * to null.
		 */
		public String plylstCnt = "";
		public ArrayList<TODAYLIST> todayList;


		/**
		 * Shared base for both list levels; any field not set for an entry stays null.
		 */
		public static class BaseSubContents implements Serializable {
			private static final long serialVersionUID = 3974110468862253430L;

			public String subContentTitle;
			public String subContentType ;
			public String likeCnt        ;
			public String viewCnt        ;
			public String validCmtCnt    ;
			public String plylstSeq      ;
			public String plylstTitle    ;
			public String plylstDesc     ;
			public String songCnt        ;
			/**
			 * Same name as RESPONSE.plylstCnt, but a separate value held for each entry.
			 */
			public String plylstCnt      ;
			public String tagSeq         ;
			public String tagName        ;
			public String pickId         ;
			public String pickDesc       ;
			public String title     ;
			public String linkUrl;
			public String linkType;
			public String dpStatus;
			public String memberNickName;
			public String memberKey;
			public String myPageImg;
			public String withdrawYn;
			public String imgUrl ;
			public String thumbImg ;
			
			public String powerDjDesc;
			public String ownerMemberKey;
			public String ownerNickName;
			public String parentContentType;
			public String ownerMyPageImg;
			
			public ArrayList<PICKMEMBERLIST> pickMemberList;
            /**
             * showMoreView starts false and isFold starts true; both are plain mutable fields, so
             * per-entry state can be kept and changed on the object itself.
             */
            public boolean showMoreView = false;
            public boolean isFold = true;
            
            
            public ArrayList<TAGLIST> tagList;
			/**
			 * Same shape as the class of the same name in DjTodayInformPicksRes but a separate
			 * class, so an instance of one is not an instance of the other.
			 */
			public static class PICKMEMBERLIST implements Serializable {
				private static final long serialVersionUID = 2120501819586829092L;
				public String myPageImg;
				public String memberKey;
			}
			/**
			 * Tag fields for each entry; SUBCONTENTLIST also declares upyn, islabel and ispowerdj
			 * at its own level, and those hold values separate from any TAGLIST.
			 */
			public static class TAGLIST implements Serializable {
				public boolean ispowerdj;
				public String  tagName  ;
				public String  upyn     ;
				public boolean islabel  ;
				public String  tagSeq   ;
				
			}
		}

		/**
		 * A top-level entry: its own BaseSubContents fields plus the child entries nested under
		 * it.
		 */
		public static class TODAYLIST extends BaseSubContents{
			private static final long serialVersionUID = 7072505887617425446L;
			public ArrayList<SUBCONTENTLIST> subContentList;

			/**
			 * A child entry that adds isEssential and its own copies of the tag-style flags.
			 */
			public static class SUBCONTENTLIST extends BaseSubContents{
				private static final long serialVersionUID = 6661558841617528538L;
				public boolean isEssential;
				public String upyn;
				public boolean islabel;
				public boolean ispowerdj;
			}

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

	@Override
	public boolean hasMore() {
		// Fixed at false, since RESPONSE has no paging flag.
		return false;
	}

	
	@Override
	public String getMenuId() {
		return this.response != null ? this.response.menuId : "";
	}
	
	@Override
	public Collection<RESPONSE.BaseSubContents> getItems() {
		// Always null whatever response holds, so a ResponseAdapter caller gets no items from this
		// class.
		return null;
	}
	

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	
}
