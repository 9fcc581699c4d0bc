/*
 * Calls /foru/insertHistory.json with method code 0, sending the app's member key along with
 * situSeq and sspecSeq; both are passed to addParam exactly as given.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ForUInsertHistoryRes;

public class ForUInsertHistoryReq extends RequestV4Req {
    public ForUInsertHistoryReq(Context context, String situSeq, String sspecSeq) {
        super(context, 0, ForUInsertHistoryRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("situSeq", situSeq);
        addParam("sspecSeq", sspecSeq);
    }

    @Override
    protected String getApiPath() {
        return "/foru/insertHistory.json";
    }
}
