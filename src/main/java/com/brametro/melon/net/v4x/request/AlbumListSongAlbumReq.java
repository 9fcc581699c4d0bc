/*
 * Sends the album id as the albumId parameter, with method code 0, to
 * /album/song/listSongAlbum.json; the response class is AlbumListSongAlbumRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.AlbumListSongAlbumRes;

/**
 * The songs of an album, grouped by CD.
 */
public class AlbumListSongAlbumReq extends RequestV4Req {
    public AlbumListSongAlbumReq(Context context, String albumId) {
        super(context, 0, AlbumListSongAlbumRes.class);
        addParam("albumId", albumId);
    }

    @Override
    protected String getApiPath() {
        return "/album/song/listSongAlbum.json";
    }
}
