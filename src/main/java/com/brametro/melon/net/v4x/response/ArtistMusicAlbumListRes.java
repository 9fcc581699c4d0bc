/*
 * Wraps a page of album entries for ResponseAdapter consumers. getItems, getMenuId and hasMore
 * each read the nested response and return null, an empty string or false when it is absent. The
 * class extends ArtistMusicBaseRes rather than ResponseV4Res.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ArtistMusicAlbumListRes extends ArtistMusicBaseRes implements ResponseAdapter<ArtistMusicAlbumListRes.RESPONSE.ALBUMLIST> {

	private static final long serialVersionUID = -78527988458427312L;
	
	public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -2815708583939764874L;

		public static class ALBUMLIST implements Serializable {
		}

		public boolean hasMore;
		public ArrayList<ALBUMLIST> albumlist = null;
	}

	@Override
	public Collection<RESPONSE.ALBUMLIST> getItems() {
		// A present response with no albumlist also yields null, because the field starts null.
		return (null != response) ? response.albumlist : null;
	}

	@Override
	public String getMenuId() {
		// An empty string rather than null, so callers can use the menu id without a null check.
		return (response != null) ?  response.menuId : "";
	}

	@Override
	public boolean hasMore() {
		return (response != null) ?  response.hasMore : false;
	}
}
