/*
 * Carries plylstSeq as a string and an int sleepTime, which is 0 unless set; toString is delegated
 * to ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class PlaylistInsertBaseRes extends ResponseV4Res {
	
	private static final long serialVersionUID = -4970379995594330489L;
	
	/**
	 * Left null until assigned, so check it before reading plylstSeq or sleepTime.
	 */
	public RESPONSE response;
	
	public static class RESPONSE extends ResponseBase {
	    private static final long serialVersionUID = 8296907904744317486L;
		
	    public String plylstSeq;
	    public int sleepTime;		
	}
	
    @Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
}
