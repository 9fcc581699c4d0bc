/*
 * Holds a response in which RESPONSE pairs a contentTitle with a list of CONTENTLIST entries. Each
 * entry holds a title, image URLs, a link URL and type, a nickname and powerDjDesc. getItems
 * exposes that list, and hasMore is always false because no paging state is kept. The outer object
 * and RESPONSE both format themselves through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * DjTodayInformBannerReq의 응답. json 파싱을 위한 java object
 * 
 */

public class DjTodayInformBannerRes extends ResponseV4Res implements ResponseAdapter<DjTodayInformBannerRes.RESPONSE.CONTENTLIST> {
	private static final long serialVersionUID = 3532212734756893443L;

	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -3391174651260363766L;

		/**
		 * Not returned by any adapter method; read it from response directly.
		 */
		public String contentTitle;  

		public ArrayList<CONTENTLIST> contentList;

		public static class CONTENTLIST implements Serializable {

			private static final long serialVersionUID = 6661551241617528538L;
			public String title     ;
			public String memberNickName     ;
			public String imgUrl          ;
			public String linkUrl            ;
			public String linkType           ;
			public String myPageImg          ;
			public String powerDjDesc        ;
		}		

		@Override
		public String toString() {
			// Lets RESPONSE be printed on its own through ToStringUtil as well.
			return ToStringUtil.toStringFields(this);
		}
	}	
	@Override
	public boolean hasMore() {
		return false;
	}
	

	@Override
	public Collection<RESPONSE.CONTENTLIST> getItems() {
		// The list itself, or null when response or contentList is absent.
		return this.response != null ? this.response.contentList : null;
	}
	
	@Override
	public String getMenuId() {
		return this.response != null ? this.response.menuId : "";
	}
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
