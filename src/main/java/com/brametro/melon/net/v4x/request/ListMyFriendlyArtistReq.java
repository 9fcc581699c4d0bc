/*
 * The only parameter is the member key, read from the app at construction, so a request built
 * before the member changes still carries the earlier key.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.ListMyFriendlyArtistRes;

/**
 * The artists the member listens to most (its "friendly" artists).
 */
public class ListMyFriendlyArtistReq extends RequestV4Req {
    public ListMyFriendlyArtistReq(Context context) {
        super(context, 0, ListMyFriendlyArtistRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/artist/listMyFriendlyArtist.json";
    }
}
