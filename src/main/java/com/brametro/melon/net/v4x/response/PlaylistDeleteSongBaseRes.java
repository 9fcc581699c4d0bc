package com.brametro.melon.net.v4x.response;

/**
 * Response data Playlist delete song base res class
 */
public class PlaylistDeleteSongBaseRes extends ResponseV4Res {
	
	private static final long serialVersionUID = -8320612128232262458L;

	/**
	 * Null until assigned, so check before reading its fields.
	 */
	public PlaylistDeleteSongBaseRes$RESPONSE response = null;

}
