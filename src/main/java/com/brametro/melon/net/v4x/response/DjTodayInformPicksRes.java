/*
 * Holds a response in which RESPONSE carries a contentTitle and a list of CONTENTLIST entries.
 * Each entry has pickId, pickDesc, an image URL, the validCmtCnt string and a PICKMEMBERLIST of
 * member images and keys. The adapter returns contentList as its items and never reports more
 * pages. menuId falls back to an empty string when there is no response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * DjTodayInformPicksReq의 응답. json 파싱을 위한 java object
 * 
 */

public class DjTodayInformPicksRes extends ResponseV4Res implements ResponseAdapter<DjTodayInformPicksRes.RESPONSE.CONTENTLIST> {
	private static final long serialVersionUID = 3532274734716893423L;

	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -3391174651360363766L;

		/**
		 * Not returned by any adapter method; read it from response directly.
		 */
		public String contentTitle;
		public ArrayList<CONTENTLIST> contentList;

		public static class CONTENTLIST implements Serializable {

			private static final long serialVersionUID = 6661551121617528538L;
			public String pickId     ;
			public String pickDesc   ;
			public String imgUrl     ;
			public String validCmtCnt  ;
			/**
			 * No default is assigned, so it stays null unless set.
			 */
			public ArrayList<PICKMEMBERLIST> pickMemberList;

			public static class PICKMEMBERLIST implements Serializable {
				private static final long serialVersionUID = 2120501819586829092L;
				public String myPageImg;
				public String memberKey;
			}

		}		

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}
	}	

	
	@Override
	public boolean hasMore() {
		// RESPONSE has no paging field, so this is fixed at false.
		return false;
	}
	
	
	@Override
	public String getMenuId() {
		return this.response != null ? this.response.menuId : "";
	}
	
	@Override
	public Collection<RESPONSE.CONTENTLIST> getItems() {
		// The list itself, or null when response or contentList is absent.
		return this.response != null ? this.response.contentList : null;
	}
	
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	
}
