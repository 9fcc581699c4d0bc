package com.brametro.melon.net.v4x.response;

/**
 * Holds only the response field, which stays null until set.
 */
public class DjPlaylistUpdateTitleBaseRes extends ResponseV4Res {

	private static final long serialVersionUID = -6171428400290330320L;
	
	public RESPONSE response = null;

}
