package com.brametro.melon.net.v4x.response;

/**
 * Holds only the response field, which stays null until set.
 */
public class DjPlaylistUpdateOpenYnBaseRes extends ResponseV4Res {

	private static final long serialVersionUID = 2635733409789222828L;
	
	public RESPONSE response = null;

}
