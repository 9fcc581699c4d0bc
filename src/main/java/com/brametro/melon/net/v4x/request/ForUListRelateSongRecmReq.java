/*
 * Sends only the app's member key to /foru/listRelateSongRecm.json with method code 0; the
 * response class is ForUListRelateSongRecmRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ForUListRelateSongRecmRes;

public class ForUListRelateSongRecmReq extends RequestV4Req {
    public ForUListRelateSongRecmReq(Context context) {
        super(context, 0, ForUListRelateSongRecmRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/foru/listRelateSongRecm.json";
    }
}
