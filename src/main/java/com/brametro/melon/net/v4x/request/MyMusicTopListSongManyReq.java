package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MyMusicTopListSongManyRes;

/**
 * The songs a member played most in a period: dateType "1M", "3M" or "TERM" (then term is the
 * year and month, e.g. "201612").
 */
public class MyMusicTopListSongManyReq extends RequestV4Req {
    public static class Params {
        public String dateType = "";
        public String term = "";
        public String targetMemberKey = "";
    }

    public MyMusicTopListSongManyReq(Context context, Params params) {
        super(context, 0, MyMusicTopListSongManyRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/top/listSongMany.json";
    }
}
