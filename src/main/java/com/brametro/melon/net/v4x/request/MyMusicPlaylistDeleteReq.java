/*
 * Deletes one playlist with method code 0, sending the member key read from the app at
 * construction, then plylstSeq and plylstTypeCode.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistDeleteRes;

/**
 * Deletes one of the member's playlists (plylstTypeCode "M20001" a playlist, "M20002" a DJ one).
 */
public class MyMusicPlaylistDeleteReq extends RequestV4Req {
    /**
     * Both fields start as empty strings, so one left unset is an empty string rather than null
     * unless the caller assigns null.
     */
    public static class Params {
        public String plylstSeq = "";
        public String plylstTypeCode = "";
    }

    public MyMusicPlaylistDeleteReq(Context context, Params params) {
        super(context, 0, MyMusicPlaylistDeleteRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/playlist/delete.json";
    }
}
