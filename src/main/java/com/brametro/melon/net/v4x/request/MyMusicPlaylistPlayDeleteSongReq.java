/*
 * Deletes songs from the now-playing playlist with method code 1, unlike the list reads that use
 * 0; Params and the answer type go to PlaylistDeleteSongBaseReq.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicPlaylistPlayDeleteSongRes;

/**
 * Deletes songs from the playlist played as the now-playing playlist.
 */
public class MyMusicPlaylistPlayDeleteSongReq extends PlaylistDeleteSongBaseReq {
    public MyMusicPlaylistPlayDeleteSongReq(Context context, PlaylistDeleteSongBaseReq.Params params) {
        super(context, 1, params, MyMusicPlaylistPlayDeleteSongRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/playlist/play/deleteSong.json";
    }
}
