/*
 * Requests the member's recently played songs; the base constructor adds the logged-in member key
 * and targetMemberKey, and this class supplies just the path and the response class.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicRecentListSongRecntRes;

/**
 * The member's recently played songs.
 */
public class MyMusicRecentListSongRecntReq extends RecentListSongRecntBaseReq {
    public MyMusicRecentListSongRecntReq(Context context, RecentListSongRecntBaseReq.Params params) {
        super(context, 0, params, MyMusicRecentListSongRecntRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/recent/listSongRecnt.json";
    }
}
