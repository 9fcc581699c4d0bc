package com.brametro.melon.net.v4x.response;

/**
 * Album track list for download; same body as AlbumListSongAlbumRes.
 */
public class AlbumListSongAlbumDownRes extends AlbumListSongAlbumRes {
    private static final long serialVersionUID = 3855013325586727242L;
}
