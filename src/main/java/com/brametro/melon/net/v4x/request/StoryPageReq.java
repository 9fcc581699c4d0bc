package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.StoryPageRes;

/**
 * One page of a story: its title, text, type and attachments (song, MV, images).
 */
public class StoryPageReq extends RequestV4Req {
    public static class Params {
        public String storySeq = "";
        public String pageSeq = "";
    }

    private final String mPageSeq;

    public StoryPageReq(Context context, Params params) {
        super(context, 0, StoryPageRes.class);
        mPageSeq = params.pageSeq;
        addParams(params);
    }

    /** Each page has its own address under /story/page/. */
    @Override
    protected String getApiPath() {
        return "/story/page/" + android.net.Uri.encode(mPageSeq) + ".json";
    }
}
