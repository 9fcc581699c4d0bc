/*
 * Builds a request for the story image list path with method code 0. Params holds the story
 * sequence, which defaults to an empty string rather than null, and is passed to addParams.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.StoryImageListRes;

public class StoryImageListReq extends RequestV4Req {
    public static class Params {
        public String storySeq = "";
    }

    public StoryImageListReq(Context context, Params params) {
        super(context, 0, StoryImageListRes.class);
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/story/imagelist.json";
    }
}
