/*
 * Requests /main/hightlightTabInfo.json with method code 0 and only the app's member key; the path
 * has the same spelling as the class name.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.HightlightTabInfoRes;

public class HightlightTabInfoReq extends RequestV4Req {
    public HightlightTabInfoReq(Context context) {
        super(context, 0, HightlightTabInfoRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/main/hightlightTabInfo.json";
    }
}
