/*
 * Lists the songs of one of the member's playlists: Params, method code 0 and the answer type go
 * to PlaylistListSongBaseReq, and this class supplies only the path.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicPlaylistListSongRes;

/**
 * The songs of one of the member's playlists.
 */
public class MyMusicPlaylistListSongReq extends PlaylistListSongBaseReq {
    public MyMusicPlaylistListSongReq(Context context, PlaylistListSongBaseReq.Params params) {
        super(context, 0, params, MyMusicPlaylistListSongRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/playlist/listSong.json";
    }
}
