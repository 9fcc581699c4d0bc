/*
 * Requests the member's recently played videos; the base constructor adds the logged-in member key
 * and targetMemberKey, and this class sets only the path and the response class.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicRecentListMvRecntRes;

/**
 * The member's recently played videos.
 */
public class MyMusicRecentListMvRecntReq extends RecentListMvRecntBaseReq {
    public MyMusicRecentListMvRecntReq(Context context, RecentListMvRecntBaseReq.Params params) {
        super(context, 0, params, MyMusicRecentListMvRecntRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/recent/listMvRecnt.json";
    }
}
