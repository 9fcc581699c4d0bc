/*
 * Carries only the plylstSeq string in its RESPONSE, which defaults to an empty string rather than
 * null, with no accessors of its own.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class DjPlaylistAddDjSongRes extends ResponseV4Res {

	private static final long serialVersionUID = -3132205969772076729L;
	
	public RESPONSE response = null;
	
	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -3106845145584369524L;
		public String plylstSeq = ""; // (String) 플레이리스트 번호
	}
    
}
