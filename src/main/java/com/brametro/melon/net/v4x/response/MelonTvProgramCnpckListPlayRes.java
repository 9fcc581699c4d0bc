/*
 * Holds the response for a list of music videos under one program entry, and exposes its video
 * list, paging flag and menu id through the ResponseAdapter methods. Each getter checks the
 * top-level response first. When the response is missing, it yields null items, no more pages and
 * an empty menu id instead of throwing.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class MelonTvProgramCnpckListPlayRes extends ResponseV4Res implements ResponseAdapter<MelonTvProgramCnpckListPlayRes.RESPONSE.MVLIST> {
	
	private static final long serialVersionUID = -6871189481669478427L;
	
	public RESPONSE response;

	@Override
	public Collection<RESPONSE.MVLIST> getItems() {
		// Returns the stored list itself, and null when either the response or its mvList is
		// absent.
		return response != null ? response.mvList : null;
	}

	@Override
	public boolean hasMore() {
		return response != null && response.hasMore;
	}

	@Override
	public String getMenuId() {
		return response != null ? response.menuId : "";
	}
	
	public static class RESPONSE extends ResponseBase {

		private static final long serialVersionUID = 7230967855429663317L;
		
		public static class PROG implements Serializable {
			private static final long serialVersionUID = -196101180668522400L;
			public String progSeq;
			public String progImageUrl;
			public String progName;
			public String progDesc;
		}

		public boolean	hasMore = false;
		public String	mvCnt = "";
		public String listTitle = "";
		public PROG prog = null;
		public ArrayList<MVLIST> mvList = null;

		public static class MVLIST extends MvInfoBase {
			private static final long serialVersionUID = 8039100802871859657L;
		}
	}
	
}
