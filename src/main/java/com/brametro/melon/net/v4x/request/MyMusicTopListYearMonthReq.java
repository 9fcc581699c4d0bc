package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MyMusicTopListYearMonthRes;

/**
 * The years and months the most-played chart can be shown for.
 */
public class MyMusicTopListYearMonthReq extends RequestV4Req {
    public MyMusicTopListYearMonthReq(Context context) {
        super(context, 0, MyMusicTopListYearMonthRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/top/listYearMonth.json";
    }
}
