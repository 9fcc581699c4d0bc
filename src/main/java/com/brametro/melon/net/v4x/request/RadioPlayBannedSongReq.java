package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.RadioPlayBannedSongRes;

/**
 * Bans a song from the member's radio: the channels play it no more.
 */
public class RadioPlayBannedSongReq extends RequestV4Req {
    public RadioPlayBannedSongReq(Context context, String songId) {
        super(context, 1, RadioPlayBannedSongRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("songId", songId);
    }

    @Override
    protected String getApiPath() {
        return "/radio/play/bannedSong.json";
    }
}
