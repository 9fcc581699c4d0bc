/*
 * Requests /foru/listInsertPlaylistSong.json with method code 0, sending the app's member key, seq
 * and sspecSeq; here the first value is named seq, where the history request uses situSeq.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ForUListInsertPlaylistSongRes;

public class ForUListInsertPlaylistSongReq extends RequestV4Req {
    public ForUListInsertPlaylistSongReq(Context context, String seq, String sspecSeq) {
        super(context, 0, ForUListInsertPlaylistSongRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("seq", seq);
        addParam("sspecSeq", sspecSeq);
    }

    @Override
    protected String getApiPath() {
        return "/foru/listInsertPlaylistSong.json";
    }
}
