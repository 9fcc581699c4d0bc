/*
 * Requests one page of /feed/listNews.json with method code 0, sending the app's member key and
 * the Params fields.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.common.YNType;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;

public class FeedListNewsReq extends RequestV4Req {
    /**
     * isReset can only be Y, N or null, and YNType.valueOf(boolean) builds it from a flag;
     * pageSize and lastIndexKey are plain text.
     */
    public static class Params {
        public String pageSize;
        public String lastIndexKey;
        public YNType isReset;
    }

    public FeedListNewsReq(Context context, Params params) {
        super(context, 0, FeedListNewsRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/feed/listNews.json";
    }
}
