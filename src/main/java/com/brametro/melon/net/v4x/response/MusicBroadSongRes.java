/*
 * Holds broadcast song entries, each extending the shared broadcast info with a seq string, plus a
 * logging string kept alongside the response. The adapter exposes broadSongs as its items and
 * always reports no further pages. When the response is missing, it returns null items and an
 * empty menu id. Each of the three toString overrides dumps fields through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.BroadcastInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MusicBroadSongRes extends ResponseV4Res implements ResponseAdapter<MusicBroadSongRes.RESPONSE.BroadSong> {
	private static final long serialVersionUID = -1132313148112255631L;

	public RESPONSE response;
	/**
	 * Sits on the outer class, not inside RESPONSE, so it is read from the outer object.
	 */
	public String logging;

	@Override
	public Collection<RESPONSE.BroadSong> getItems() {
		return response != null ? response.broadSongs : null;
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public String getMenuId() {
		return response != null ? response.menuId : "";
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -1132313048112255631L;

		public ArrayList<BroadSong> broadSongs;

		@Override
		public String toString() {
			return ToStringUtil.toStringFields(this);
		}

		public static class BroadSong extends BroadcastInfoBase {

			private static final long serialVersionUID = 8116108334335752972L;

			public String seq;

			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}

		}
	}
}
