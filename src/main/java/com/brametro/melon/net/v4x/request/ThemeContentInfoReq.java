package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.ThemeContentInfoRes;

/**
 * One content of a theme (a page): its title, text, images and, for a video, what plays it.
 */
public class ThemeContentInfoReq extends RequestV4Req {
    public static class Params {
        public String themeSeq = "";
        public String contsId = "";
        public String contsIdSub = "";
        public String contsTypeCode = "";
    }

    private final String mContsId;

    public ThemeContentInfoReq(Context context, Params params) {
        super(context, 0, ThemeContentInfoRes.class);
        mContsId = params.contsId;
        addParams(params);
    }

    /** Each content has its own address under /theme/content/. */
    @Override
    protected String getApiPath() {
        return "/theme/content/" + android.net.Uri.encode(mContsId) + ".json";
    }
}
