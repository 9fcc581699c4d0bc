package com.brametro.melon.net.v4x.response;

public class PlayTimeLogRes extends ResponseV4Res {
	
	/**
	 * Null until assigned; callers must check before reading it.
	 */
	public PlayTimeLogRes$RESPONSE response = null;
}
