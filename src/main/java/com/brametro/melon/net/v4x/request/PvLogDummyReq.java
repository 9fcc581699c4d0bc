/*
 * Builds a request whose path is formed from the given action name, with appVer omitted and
 * shouldCache returning false.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.PvLogDummyRes;

/**
 * Class for Pv Logging
 */

public class PvLogDummyReq extends RequestV4Req {
    protected String mAction;

    public PvLogDummyReq(Context context, String action) {
        super(context, 0, PvLogDummyRes.class, false);
        mAction = action;
    }

    @Override
    protected String getApiPath() {
        // The action is spliced into the path, so "main" gives /pvlog/dummy/main.json, and a null
        // action yields /pvlog/dummy/null.json.
        return "/pvlog/dummy/" + mAction + ".json";
    }

    @Override
    public boolean shouldCache() {
        return false;
    }

    @Override
    public String toString() {
        return "PvLogDummyReq {"
                + "action=" + mAction
                + '}';
    }
}
