package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.RecmdSongListRes;

/**
 * The songs recommended above a chart (a genre's chart of a chart type).
 */
public class RecmdSongListReq extends RequestV4Req {
    public RecmdSongListReq(Context context, Params params) {
        super(context, 0, RecmdSongListRes.class);
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/chart/recmdSong/list.json";
    }

    public static class Params {
        /** The genre, GN0000 for all. */
        public String gnrCode;
        /** The chart: "r" realtime. */
        public String chartType;
    }
}
