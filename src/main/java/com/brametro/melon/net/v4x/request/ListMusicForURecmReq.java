/*
 * Fetches a member-specific list from the main section with method code 0; the only parameter is
 * the member key read from the app at construction, and the answer is parsed as
 * ListMusicForURecmRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ListMusicForURecmRes;

public class ListMusicForURecmReq extends RequestV4Req {
    public ListMusicForURecmReq(Context context) {
        super(context, 0, ListMusicForURecmRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/main/listMusicForURecm.json";
    }
}
