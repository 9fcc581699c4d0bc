/*
 * Carries recommended content entries, each a ContsInfoBase with a type, a channel number and a
 * title. A message string sits beside the list, and the list starts null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ContsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class ArtistRecomContsRes extends ResponseV4Res {

	private static final long serialVersionUID = -8860011305495027668L;

	public RESPONSE response;

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}
	
	public static class RESPONSE extends ResponseBase {

		private static final long serialVersionUID = 3407133071207152410L;

		public static class CONTSLIST extends ContsInfoBase {

			private static final long serialVersionUID = -3394141383908225982L;

			public String type; 
			public String chnllSeq;
			public String title; 
		}
		
		/**
		 * Sits on the response itself rather than on each entry, so it belongs to the whole reply.
		 */
		public String message;
		
		public ArrayList<CONTSLIST> contsList = null;
	}

}
