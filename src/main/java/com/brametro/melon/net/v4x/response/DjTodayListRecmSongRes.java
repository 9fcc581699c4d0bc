/*
 * Holds a response in which RESPONSE carries a plylstSeq, a SongList list and a hasMore flag.
 * hasMore and getItems read through response with null checks. SongList declares no fields of its
 * own.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * DjTodayListRecmSongReq의 응답. json 파싱을 위한 java object
 * 
 */

public class DjTodayListRecmSongRes extends ResponseV4Res implements ResponseAdapter<DjTodayListRecmSongRes.RESPONSE.SongList> {
	private static final long serialVersionUID = -1697822787897547973L;

	public RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -107686596573198123L;

		public boolean hasMore;
		/**
		 * Not returned by any adapter method; read it from response directly.
		 */
		public String  plylstSeq;
		public ArrayList<SongList> songList;

		public static class SongList implements Serializable {
		}
	}	
	@Override
	public boolean hasMore() {
		// The && short-circuit keeps response.hasMore from being read when response is null, so
		// the result is false in that case.
		return (this.response != null && this.response.hasMore);
	}
	

	@Override
	public Collection<RESPONSE.SongList> getItems() {
		// Null when response or songList is absent.
		return this.response != null ? this.response.songList : null;
	}
}
