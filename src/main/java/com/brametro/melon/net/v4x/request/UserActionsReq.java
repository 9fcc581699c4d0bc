package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.UserActionsRes;

/**
 * The user's actions (Params.fields, e.g. "fan", "like", "bravo") on one content.
 */
public class UserActionsReq extends RequestV4Req {
    public static class Params {
        public String fields;
        public String contsTypeCode;
        public String contsId;
    }

    public UserActionsReq(Context context, Params params) {
        super(context, 0, UserActionsRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/user/actions.json";
    }
}
