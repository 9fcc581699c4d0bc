/*
 * Holds a list of related videos, each extending the shared video info with a program name. The
 * adapter exposes mvlist as its items and reports no further pages. When the response is missing,
 * it falls back to null items and an empty menu id.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MelonTvVdoRelateVdoListRes extends ResponseV4Res implements ResponseAdapter<MelonTvVdoRelateVdoListRes.RESPONSE.MVLIST> {

	private static final long serialVersionUID = 7437285251693296580L;

	public RESPONSE response;

	@Override
	public Collection<RESPONSE.MVLIST> getItems() {
		// The field is the lowercase mvlist, not the mvList used by the other video responses.
		return response != null ? response.mvlist : null;
	}
	
	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public String getMenuId() {
		return response != null ? response.menuId : "";
	}

	public static class RESPONSE extends ResponseBase {

		private static final long serialVersionUID = -8043068716443192271L;

		public static class MVLIST extends MvInfoBase {

			private static final long	serialVersionUID	= -6641420466021279719L;

			public String				programname			= "";

			@Override
			public String toString() {
				return ToStringUtil.toStringFields(this);
			}

		}

		public ArrayList<MVLIST> mvlist = null;

	}

}
