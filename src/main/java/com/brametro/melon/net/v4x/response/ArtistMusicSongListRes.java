/*
 * Serves a page of song entries through ResponseAdapter, reading the items, the menu id and the
 * more-pages flag from the nested response. Each accessor returns null, an empty string or false
 * when the response is absent.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ArtistMusicSongListRes extends ArtistMusicBaseRes implements ResponseAdapter<ArtistMusicSongListRes.RESPONSE.SONGLIST> {

	private static final long serialVersionUID = 8769165870389278381L;
	
	public RESPONSE response;
	
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -5461999322184614203L;
		
		public static class SONGLIST implements Serializable {
		}

		public boolean hasMore;
		/**
		 * Starts null, so getItems returns null for a response that carried no list.
		 */
		public ArrayList<SONGLIST> songlist = null;
	}

	@Override
	public Collection<RESPONSE.SONGLIST> getItems() {
		return (null != response) ? response.songlist : null;
	}

	@Override
	public String getMenuId() {
		return (response != null) ?  response.menuId : "";
	}

	@Override
	public boolean hasMore() {
		return (response != null) ?  response.hasMore : false;
	}
	
	@Override
	public String toString() {
		// Hands the whole object to ToStringUtil.
		return ToStringUtil.toStringFields(this);
	}

}
