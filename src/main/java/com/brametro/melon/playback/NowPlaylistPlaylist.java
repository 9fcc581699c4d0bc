package com.brametro.melon.playback;

import android.content.Context;

import com.brametro.melon.net.v4x.common.PlaylistSongInfoBase;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistPlayListSongRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of the server-side now-playing playlist.
 */
public class NowPlaylistPlaylist extends DbPlaylist {

    private String mPlaylistSeq;
    private MyMusicPlaylistPlayListSongRes mResponse;

    public NowPlaylistPlaylist(Context context, boolean needsStorageSync, boolean needsSendUpdateListNotify) {
        super(context, PLAYLIST_ID_PLAYLIST, needsStorageSync, needsSendUpdateListNotify);
        open();
    }

    /** The playlist seq is kept with the stored songs, so a reopened list still names its playlist. */
    @Override
    protected String getStoredExtra() {
        return mPlaylistSeq;
    }

    @Override
    protected void onStoredExtraLoaded(String extra) {
        mPlaylistSeq = extra;
    }

    /** The server playlist these songs are of; null when none is loaded. */
    public String getPlaylistSeq() {
        return mPlaylistSeq;
    }

    public void setPlaylistSeq(String playlistSeq) {
        mPlaylistSeq = playlistSeq;
        stateChanged();
    }

    /** The server's answer with the playlist's songs. */
    public void setResponse(MyMusicPlaylistPlayListSongRes response) {
        mResponse = response;
    }

    /** The playlist's songs as the server gave them; empty when no answer is kept. */
    public List<PlaylistSongInfoBase> getSongList() {
        if (mResponse == null || mResponse.response == null || mResponse.response.songlist == null) {
            return new ArrayList<PlaylistSongInfoBase>();
        }
        return mResponse.response.songlist;
    }
}
