/*
 * Holds a page of playlist content entries and serves them through ResponseAdapter; each entry is
 * a ContsInfoBase with a song id and a channel number. Every accessor guards against a missing
 * response, returning null, an empty string or false. toString hands the whole object to
 * ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ContsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class ArtistMusicPlylstListRes extends ArtistMusicBaseRes implements ResponseAdapter<ArtistMusicPlylstListRes.RESPONSE.CONTSLIST> {

	private static final long serialVersionUID = 8085620901738876446L;
	
	public RESPONSE response;
	
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -272749917995107905L;
		
		public boolean hasMore;

		public static class CONTSLIST  extends ContsInfoBase {
			private static final long serialVersionUID = -8076249139166004755L;
			
			public String songId; // 곡 ID
			public String chnllSeq; // 채널번호
		}
		
		public ArrayList<CONTSLIST> contslist = null;
	}

	/**
	 * Returns null when response is missing.
	 */
	@Override
	public Collection<RESPONSE.CONTSLIST> getItems() {
		// Even with a response present, contslist starts null, so a reply without a list looks the
		// same as a missing response here.
		return (null != response) ? response.contslist : null;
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
