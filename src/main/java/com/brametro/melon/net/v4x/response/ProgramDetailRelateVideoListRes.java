/*
 * Holds the videos related to a broadcast program and exposes them through ResponseAdapter, so
 * list code can read the menu id, the items and the paging flag without knowing this class. The
 * list sits in RESPONSE.mvlists, whose entries are MvInfoBase subclasses with no extra fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 방송 연관 동영상 조회
 */
public class ProgramDetailRelateVideoListRes extends ResponseV4Res implements ResponseAdapter<ProgramDetailRelateVideoListRes.RESPONSE.MVLIST> {
	private static final long serialVersionUID = 8250391196961033615L;

	public ProgramDetailRelateVideoListRes.RESPONSE response = null;

	public static class RESPONSE extends ResponseBase {
		private static final long serialVersionUID = -925348349220265408L;
		public ArrayList<ProgramDetailRelateVideoListRes.RESPONSE.MVLIST> mvlists = null; // 동영상 정보
		public static class MVLIST extends MvInfoBase {
		}
	}

	@Override
	public String toString() {
		return ToStringUtil.toStringFields(this);
	}

	@Override
	public String getMenuId() {
		// Falls back to an empty string, not null, when no response was set.
		return response != null ? response.menuId : "";
	}

	@Override
	public Collection<ProgramDetailRelateVideoListRes.RESPONSE.MVLIST> getItems() {
		// Returns null rather than an empty collection when the response or its list is missing,
		// so callers must null-check before iterating.
		return response != null ? response.mvlists : null;
	}

	@Override
	public boolean hasMore() {
		// Always false, so callers treat this reply as the last page.
		return false;
	}
}
