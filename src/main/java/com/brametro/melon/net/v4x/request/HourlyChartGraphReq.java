package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.HttpResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The hourly graph of the realtime chart: the top songs' share of the listening, hour by hour.
 */
public class HourlyChartGraphReq extends RequestV4Req {
    public HourlyChartGraphReq(Context context) {
        super(context, 0, HourlyChartGraphRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/chart/hourly/graph.json";
    }

    /** The graph of the day staDate up to the hour regTime. */
    public static class HourlyChartGraphRes extends HttpResponse {
        private static final long serialVersionUID = -6172559713810459927L;

        public String staDate;
        public String regTime;
        public ArrayList<HCONTSLIST> hcontsList;

        public static class HCONTSLIST implements Serializable {
            private static final long serialVersionUID = 4826301180930219775L;
            /** One line of the graph per song, in rank order. */
            public ArrayList<PLAYCHARTLIST> playChartList;
        }

        public static class PLAYCHARTLIST implements Serializable {
            private static final long serialVersionUID = -1250990871463386125L;
            public String rank;
            public String songId;
            public String songName;
            public String artistName;
            /** The song's share of the listening (%) per hour, oldest first. */
            public ArrayList<String> hourlyRate;
            public ArrayList<String> hours;
        }
    }
}
