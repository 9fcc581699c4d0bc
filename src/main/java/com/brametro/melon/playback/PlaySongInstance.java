/*
 * Holds one server song's id, title, artist names and artist id, set one field at a time; several
 * setter pairs write the same field, so whichever is called last wins.
 */
package com.brametro.melon.playback;

import com.brametro.melon.net.v4x.common.SongInfoBase;

/**
 * A server song to play, filled field by field (MusicPlayerService plays a list of them).
 */
public class PlaySongInstance extends SongInfoBase {
    public String artistId;

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setName(String name) {
        this.songName = name;
    }

    /**
     * Writes the same songName as setName.
     */
    public void setSongTitle(String songTitle) {
        this.songName = songTitle;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * Goes into the single artistName field that setArtistName also writes.
     */
    public void setArtistNames(String artistNames) {
        this.artistName = artistNames;
    }

    /**
     * Writes the same artistId as setArtistId.
     */
    public void setSongArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }
}
