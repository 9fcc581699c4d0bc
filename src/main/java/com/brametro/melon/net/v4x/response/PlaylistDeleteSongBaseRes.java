/*
 * Carries no data beyond ResponseBase: its RESPONSE type adds no fields, and response stays null
 * until assigned.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

/**
 * Response data Playlist delete song base res class
 */
public class PlaylistDeleteSongBaseRes extends ResponseV4Res {
	
	private static final long serialVersionUID = -8320612128232262458L;

	public PlaylistDeleteSongBaseRes.RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = 3610550993384205608L;
	}

}
