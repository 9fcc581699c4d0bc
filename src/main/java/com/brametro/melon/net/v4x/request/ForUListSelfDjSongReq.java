/*
 * Requests /foru/listSelfDjSong.json with method code 0, sending the app's member key and the
 * caller's keyword exactly as given.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ForUListSelfDjSongRes;

public class ForUListSelfDjSongReq extends RequestV4Req {
    public ForUListSelfDjSongReq(Context context, String keyword) {
        super(context, 0, ForUListSelfDjSongRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("keyword", keyword);
    }

    @Override
    protected String getApiPath() {
        return "/foru/listSelfDjSong.json";
    }
}
