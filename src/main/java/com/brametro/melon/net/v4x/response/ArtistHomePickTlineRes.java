/*
 * Carries a response body that pairs one top topic with a page of timeline entries. It reuses the
 * topic class from the artist home main reply and the entry class from the timeline reply.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class ArtistHomePickTlineRes extends ResponseV4Res {

	private static final long serialVersionUID = -8632388820855394715L;
	
	public RESPONSE response = null;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	
	public static class RESPONSE extends ResponseBase {

		public int count; 
		/**
		 * Kept as a String, so whatever the server sends is passed back unchanged on the next
		 * request.
		 */
		public String nextPage; // 다음페이지 요청용 번호
		public String artistYn; // 아티스트 여부 [Y/N]
		public ArtistHomeMainRes.RESPONSE.TOPTOPICLIST topTopic;
		public ArrayList<ArtistHomeTimeLineRes.RESPONSE.TIMELINELIST> timeLineList; 
		
	}

}
