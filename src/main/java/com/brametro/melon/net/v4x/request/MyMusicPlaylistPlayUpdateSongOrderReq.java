package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MyMusicPlaylistPlayUpdateSongOrderRes;

/**
 * Moves one song of the playlist played as the now-playing playlist: the song at display order
 * moveDsplyOrder goes to display order endDsplyOrder.
 */
public class MyMusicPlaylistPlayUpdateSongOrderReq extends RequestV4Req {
    public MyMusicPlaylistPlayUpdateSongOrderReq(Context context, Params params) {
        super(context, 1, MyMusicPlaylistPlayUpdateSongOrderRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/playlist/play/updateSongOrder.json";
    }

    public static class Params {
        public String plylstSeq = "";
        public String moveDsplyOrder = "";
        public String endDsplyOrder = "";
        public String moveSongId = "";
    }
}
