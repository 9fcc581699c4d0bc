/*
 * Builds a request for the playlist play song-list path. The base constructor receives method code
 * 0, the Params and the response type, and this class adds no parameters of its own, only the
 * path.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicPlaylistPlayListSongRes;

public class MyMusicPlaylistPlayListSongReq extends PlaylistListSongBaseReq {
    public MyMusicPlaylistPlayListSongReq(Context context, PlaylistListSongBaseReq.Params params) {
        super(context, 0, params, MyMusicPlaylistPlayListSongRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/playlist/play/listSong.json";
    }
}
