/*
 * Requests the member's My Music profile with method code 0, sending the member key that the app
 * holds at the moment the request is constructed; the answer is parsed as
 * InformMyProfileMyMusicRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.InformMyProfileMyMusicRes;

/**
 * The logged-in member's My Music profile (header, counts, badges).
 */
public class InformMyProfileMyMusicReq extends RequestV4Req {
    public InformMyProfileMyMusicReq(Context context) {
        super(context, 0, InformMyProfileMyMusicRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/inform/myProfileMyMusic.json";
    }
}
