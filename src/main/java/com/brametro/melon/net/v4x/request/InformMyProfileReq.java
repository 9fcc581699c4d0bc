/*
 * Requests the member's profile with method code 0, sending the member key read from the app when
 * the request is constructed, and parses the answer as InformMyProfileRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.InformMyProfileRes;

public class InformMyProfileReq extends RequestV4Req {
    public InformMyProfileReq(Context context) {
        super(context, 0, InformMyProfileRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/inform/myProfile.json";
    }
}
