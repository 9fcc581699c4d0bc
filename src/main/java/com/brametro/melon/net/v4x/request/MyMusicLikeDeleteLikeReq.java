/*
 * Sends the member key read from the app at construction, then the four Params fields, with method
 * code 0; the answer is parsed as MyMusicLikeDeleteLikeRes.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MyMusicLikeDeleteLikeRes;

/**
 * Takes back the like of one content; the answer carries the new like count.
 */
public class MyMusicLikeDeleteLikeReq extends RequestV4Req {
    /**
     * Same four fields as MyMusicLikeInsertLikeReq.Params but a separate type, so values used to
     * add a like must be copied across field by field to take it back.
     */
    public static class Params {
        public String contsTypeCode;
        public String actTypeCode;
        public String contsId;
        public String menuId;
    }

    public MyMusicLikeDeleteLikeReq(Context context, Params params) {
        super(context, 0, MyMusicLikeDeleteLikeRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/like/deleteLike.json";
    }
}
