/*
 * Asks /foru/informCustMusic.json, with method code 0, on behalf of the app's current member; no
 * parameter goes with the member key.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ForUInformCustMusicRes;

public class ForUInformCustMusicReq extends RequestV4Req {
    public ForUInformCustMusicReq(Context context) {
        super(context, 0, ForUInformCustMusicRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/foru/informCustMusic.json";
    }
}
