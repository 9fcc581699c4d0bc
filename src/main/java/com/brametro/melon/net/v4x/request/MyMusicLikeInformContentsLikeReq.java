/*
 * Reads the like state of one content with method code 0, sending the member key read from the app
 * at construction and then the Params fields.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MyMusicLikeInformContentsLikeRes;

/**
 * Whether the user likes one content, and its like count.
 */
public class MyMusicLikeInformContentsLikeReq extends RequestV4Req {
    /**
     * Holds the same content fields as the insert and delete Params, but has no menuId field.
     */
    public static class Params {
        public String actTypeCode;
        public String contsId;
        public String contsTypeCode;
    }

    public MyMusicLikeInformContentsLikeReq(Context context, Params params) {
        super(context, 0, MyMusicLikeInformContentsLikeRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/like/informContentsLike.json";
    }
}
