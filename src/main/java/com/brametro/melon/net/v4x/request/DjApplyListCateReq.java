package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.DjApplyListCateRes;

/**
 * The genres (categories) a DJ can apply in; the genre chosen so far goes with it.
 */
public class DjApplyListCateReq extends RequestV4Req {
    public DjApplyListCateReq(Context context, String cateCode) {
        super(context, 0, DjApplyListCateRes.class);
        addParam("cateCode", cateCode);
    }

    @Override
    protected String getApiPath() {
        return "/dj/apply/listCate.json";
    }
}
