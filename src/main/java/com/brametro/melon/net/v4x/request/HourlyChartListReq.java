package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;

/**
 * A page of the realtime (hourly) chart.
 */
public class HourlyChartListReq extends RequestV4Req {
    public HourlyChartListReq(Context context, Params params) {
        super(context, 0, HourlyChartListRes.class);
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/chart/hourly/list.json";
    }

    public static class Params {
        /** The first rank of the page, from 1. */
        public int startIndex;
        public int pageSize;
        /** "Y" puts the recommended songs in the list. */
        public String isRecom;
    }

    /** The chart of the hour regTime, ranked songs in order. */
    public static class HourlyChartListRes extends HttpResponse {
        private static final long serialVersionUID = 2217503165903391426L;

        public String menuId;
        /** The hour the chart was made at, as shown ("14:00"). */
        public String regTime;
        public boolean hasMore;
        public ArrayList<SONGLIST> songList;

        @Override
        public String getMenuId() {
            return menuId;
        }

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -3418740622531071895L;
            public String currentRank;
            public String pastRank;
        }
    }
}
