package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.LanguageLecCartManageMyListRes;

/**
 * Changes the member's saved language lectures: actType "D" deletes the lectures of lecId (my
 * lecture ids, comma separated).
 */
public class LanguageLecCartManageMyListReq extends RequestV4Req {
    public static class Params {
        public String actType;
        public String lecId;
    }

    public LanguageLecCartManageMyListReq(Context context, Params params) {
        super(context, 0, LanguageLecCartManageMyListRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/language/lec/cart/manageMyList.json";
    }

    @Override
    public boolean shouldCache() {
        return false;
    }
}
