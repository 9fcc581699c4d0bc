package com.brametro.melon.net.v4x.request;

import android.content.Context;

/**
 * A user-action log: the action becomes the last path segment, e.g. /ualog/dummy/main.json.
 */
public class UaLogDummyReq extends PvLogDummyReq {
    public UaLogDummyReq(Context context, String action) {
        super(context, action);
    }

    @Override
    protected String getApiPath() {
        return "/ualog/dummy/" + mAction + ".json";
    }
}
