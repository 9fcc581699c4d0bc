/*
 * Response model for the weekly song chart: RESPONSE holds the chart week bounds, a genre menu
 * list, CHARTLIST entries built on ChartSongInfoBase, a hasMore flag and a REVIEW with a URL and
 * an open type. Unlike the album chart response, it does not implement ResponseAdapter, so callers
 * read the response fields directly.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ChartSongInfoBase;
import com.brametro.melon.net.v4x.common.GenreMenuListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 차트>주간 음악차트
 */
public class WeeklySongChartListRes extends ResponseV4Res {
    private static final long serialVersionUID = -2708632886925840054L;
    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -844262498684430134L;

        /**
         * Defaults to false when never assigned.
         */
        public boolean hasMore;

        public REVIEW review;
        public ArrayList<GNRMENULIST> gnrmenuList = null;
        public String startDay;
        public String endDay;
        /**
         * chartList and gnrmenuList start null, so check them before iterating.
         */
        public ArrayList<CHARTLIST> chartList = null;

        public static class GNRMENULIST extends GenreMenuListInfoBase {
            private static final long serialVersionUID = -8656483762226686721L;
        }

        public static class CHARTLIST extends ChartSongInfoBase {
            private static final long serialVersionUID = -8622946216524607187L;
        }

        public static class REVIEW implements Serializable {
            private static final long serialVersionUID = -3134792203269674456L;
            public String reviewUrl;
            public String reviewOpenType;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }
}
