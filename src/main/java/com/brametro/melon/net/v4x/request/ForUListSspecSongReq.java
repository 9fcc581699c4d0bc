/*
 * Requests /foru/listSspecSong.json with method code 0, sending the app's member key and situSeq
 * and sspecSeq, the same pair that ForUInsertHistoryReq sends.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ForUListSspecSongRes;

public class ForUListSspecSongReq extends RequestV4Req {
    public ForUListSspecSongReq(Context context, String situSeq, String sspecSeq) {
        super(context, 0, ForUListSspecSongRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("situSeq", situSeq);
        addParam("sspecSeq", sspecSeq);
    }

    @Override
    protected String getApiPath() {
        return "/foru/listSspecSong.json";
    }
}
