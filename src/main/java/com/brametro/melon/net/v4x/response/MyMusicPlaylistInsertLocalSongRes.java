package com.brametro.melon.net.v4x.response;

/**
 * Answer to registering local songs: one song per song sent, in the same order, with the same
 * fields as the answer to a search by DNA.
 */
public class MyMusicPlaylistInsertLocalSongRes extends MyMusicPlaylistSearchSongWithDNARes {
    private static final long serialVersionUID = 2449810865400L;
}
