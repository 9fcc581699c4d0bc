package com.brametro.melon.net.v4x.response;

/**
 * Answer to creating a playlist of my music.
 */
public class MyMusicPlaylistInsertRes extends PlaylistInsertBaseRes {
    private static final long serialVersionUID = 3185519662011452260L;
}
