/*
 * Builds a request for the current member's playlist list path with method code 0, adding the
 * member key before the caller's Params so that both are sent together.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistListRes;

public class MyMusicPlaylistListReq extends PlaylistListBaseReq {
    public MyMusicPlaylistListReq(Context context, PlaylistListBaseReq.Params params) {
        super(context, 0, MyMusicPlaylistListRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/playlist/list.json";
    }
}
