/*
 * Builds a request to the album song download-list path from an album id, passing method code 0
 * and false so the shared appVer parameter is skipped, then adding the current member key and the
 * albumId parameter.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.AlbumListSongAlbumDownRes;

public class AlbumListSongAlbumDownReq extends RequestV4Req {
    public AlbumListSongAlbumDownReq(Context context, String albumId) {
        super(context, 0, AlbumListSongAlbumDownRes.class, false);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("albumId", albumId);
    }

    @Override
    protected String getApiPath() {
        return "/album/song/listSongAlbumDown.json";
    }
}
