/*
 * Sends the app's member key alone to /foru/informINowSituation.json with method code 0; the
 * response class is ForUInformINowSituationRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ForUInformINowSituationRes;

public class ForUInformINowSituationReq extends RequestV4Req {
    public ForUInformINowSituationReq(Context context) {
        super(context, 0, ForUInformINowSituationRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/foru/informINowSituation.json";
    }
}
