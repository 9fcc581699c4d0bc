/*
 * Holds a list of showwing entries, each with an image, title, member details, counts, issue date
 * and an optional link. The adapter exposes showwingList as its items and always reports no
 * further pages, so the list is handled as a single page. A null response yields null items and an
 * empty menu id.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class MelonTvShowwingListRes extends ResponseV4Res implements ResponseAdapter<MelonTvShowwingListRes.RESPONSE.SHOWWINGLIST> {
	
	private static final long serialVersionUID = -2975652884890926736L;
	
	public RESPONSE response;

	@Override
	public Collection<RESPONSE.SHOWWINGLIST> getItems() {
		return response == null ? null : response.showwingList;
	}

	@Override
	public boolean hasMore() {
		// Fixed at false whatever the response holds; this RESPONSE type has no hasMore field to
		// read.
		return false;
	}

	@Override
	public String getMenuId() {
		return response != null ? response.menuId : "";
	}
	
	public static class RESPONSE extends ResponseBase {

		private static final long	serialVersionUID	= -3192772961943478725L;

		public static class SHOWWINGLIST implements Serializable {

			private static final long serialVersionUID = 6869294617223497034L;

			public String	showwingId	   = "";
			public String	showwingImg	   = "";
			public String	showwingTitle  = "";
			public String	memberNickName = "";
			public String	memberImg      = "";
			/**
			 * Counts are kept as strings, empty by default.
			 */
			public String	viewCnt        = "";
			public String	likeCnt        = "";
			public String	issueDate      = "";
			public LINK		link           = null;

			public static class LINK extends LinkInfoBase {
				private static final long serialVersionUID = 2578774761848153197L;
			}

		}

		public ArrayList<SHOWWINGLIST> showwingList = null;

    }
}
