/*
 * Serves a page of playlist song entries through ResponseAdapter. The response field starts null,
 * and until it is set getItems, getMenuId and hasMore fall back to null, an empty string and
 * false.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class ArtistPlylstSongListRes extends ResponseV4Res implements ResponseAdapter<ArtistPlylstSongListRes.RESPONSE.CONTENTLIST> {

	private static final long serialVersionUID = 3939701513531893064L;
	
	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 7059546179951791112L;

		public static class CONTENTLIST {


		}
		
		public boolean hasMore;
		
		/**
		 * Also starts null, so getItems can return null even when the response itself is set.
		 */
		public ArrayList<CONTENTLIST> contentList = null;
	}

	@Override
	public Collection<RESPONSE.CONTENTLIST> getItems() {
		return (null != response) ? response.contentList : null;
	}

	@Override
	public String getMenuId() {
		return (response != null) ?  response.menuId : "";
	}

	@Override
	public boolean hasMore() {
		// A missing response reads as no further pages.
		return (response != null) ?  response.hasMore : false;
	}
	
	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

}
