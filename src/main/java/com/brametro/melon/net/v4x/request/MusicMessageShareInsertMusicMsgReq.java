/*
 * Builds the request that submits a music message to the share insert path, using method code 1,
 * and adds the current member key before the caller's Params values through addParams.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MusicMessageInsertMusicMsgRes;

/**
 * Class for music message 등록
 */
public class MusicMessageShareInsertMusicMsgReq extends MusicMessageInsertMusicMsgBaseReq {
    public MusicMessageShareInsertMusicMsgReq(Context context,
            MusicMessageInsertMusicMsgBaseReq.Params params) {
        super(context, 1, MusicMessageInsertMusicMsgRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/share/insertMusicMsg.json";
    }
}
