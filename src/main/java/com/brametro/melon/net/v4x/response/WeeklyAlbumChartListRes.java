/*
 * Response model for the weekly album chart that also serves as a ResponseAdapter over its
 * CHARTLIST entries. getItems, getMenuId and hasMore read the nested RESPONSE, and each one guards
 * against a null response with a fallback: null items, an empty menu id, and no more pages.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ChartAlbumInfoBase;
import com.brametro.melon.net.v4x.common.GenreMenuListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 차트>주간 앨범차트
 */
public class WeeklyAlbumChartListRes extends ResponseV4Res implements ResponseAdapter<WeeklyAlbumChartListRes.RESPONSE.CHARTLIST>{
    private static final long serialVersionUID = -2708632886925840054L;
	public RESPONSE response;

	@Override
	public Collection<RESPONSE.CHARTLIST> getItems() {
		// Returns the chartList reference itself, not a copy, and returns null rather than an
		// empty collection when response is null.
		return response != null ? response.chartList : null;
	}

	@Override
	public String getMenuId() {
		// menuId is not declared in RESPONSE, so it comes from ResponseBase.
		return response != null ? response.menuId : "";
	}

	@Override
	public boolean hasMore(){
		return response != null ? response.hasMore : false;
	}
	
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
    
	public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -844262498684430134L;

        public ArrayList<GNRMENULIST> gnrmenuList = null;
		public boolean hasMore;
		public String startDay;
		public String endDay;
		public ArrayList<CHARTLIST> chartList = null;

		public static class GNRMENULIST extends GenreMenuListInfoBase {
			private static final long serialVersionUID = 5038229118227744384L;
		}

		public static class CHARTLIST extends ChartAlbumInfoBase {
			private static final long serialVersionUID = 4986069568754616291L;
		}

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
