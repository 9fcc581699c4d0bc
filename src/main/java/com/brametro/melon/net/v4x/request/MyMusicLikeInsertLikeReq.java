/*
 * Sends the member key read from the app at construction, then the four Params fields, with method
 * code 0; the answer is parsed as MyMusicLikeInsertLikeRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MyMusicLikeInsertLikeRes;

/**
 * Likes one content; the answer carries the new like count.
 */
public class MyMusicLikeInsertLikeReq extends RequestV4Req {
    /**
     * Same four fields as MyMusicLikeDeleteLikeReq.Params but a separate type, so a caller that
     * later takes the like back must copy each value into that class.
     */
    public static class Params {
        public String contsTypeCode;
        public String actTypeCode;
        public String contsId;
        public String menuId;
    }

    public MyMusicLikeInsertLikeReq(Context context, Params params) {
        super(context, 0, MyMusicLikeInsertLikeRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/like/insertLike.json";
    }
}
