/*
 * Builds the story main request with method code 0, adding the current member key as a plain
 * memberKey parameter and then the Params values; storySeq defaults to an empty string.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.StoryMainRes;

public class StoryMainReq extends RequestV4Req {
    public static class Params {
        public String storySeq = "";
    }

    public StoryMainReq(Context context, Params params) {
        super(context, 0, StoryMainRes.class);
        addParam("memberKey", MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/story/story.json";
    }
}
