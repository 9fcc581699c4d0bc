/*
 * Calls /foru/listSelfdjKeyword.json with method code 0, with the app's member key as its only
 * parameter; the response class is ForUListSelfdjKeywordRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ForUListSelfdjKeywordRes;

public class ForUListSelfdjKeywordReq extends RequestV4Req {
    public ForUListSelfdjKeywordReq(Context context) {
        super(context, 0, ForUListSelfdjKeywordRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/foru/listSelfdjKeyword.json";
    }
}
