package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistPlayListRes;

/**
 * The member's playlists that can be played as the now-playing playlist (the Playlist tab).
 */
public class MyMusicPlaylistPlayListReq extends PlaylistListBaseReq {
    public MyMusicPlaylistPlayListReq(Context context, PlaylistListBaseReq.Params params) {
        super(context, 0, MyMusicPlaylistPlayListRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/playlist/play/list.json";
    }
}
