/*
 * Same shape as the pick timeline reply without nextPage: a count, an artist flag, one top topic
 * and timeline entries, with the types borrowed from the main and timeline replies.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class ArtistHomeUnpickTlineRes extends ResponseV4Res {

	private static final long serialVersionUID = 80625495912201750L;
	
	public RESPONSE response = null;

	@Override
	public String toString() {
		// Hands the whole object to ToStringUtil.
		return ToStringUtil.toStringFields(this);
	}
	
	public static class RESPONSE extends ResponseBase {

		public int count; 
		public String artistYn; // 아티스트 여부 [Y/N]
		public ArtistHomeMainRes.RESPONSE.TOPTOPICLIST topTopic;
		public ArrayList<ArtistHomeTimeLineRes.RESPONSE.TIMELINELIST> timeLineList; 
		
	}

}
