package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.MainPromotionPopupRes;

public class MainPromotionPopupReq extends RequestV4Req {
    public static class Params {
        /** The notice the user chose not to see again. */
        public String noticeSeq;
        /** The layer popups the user banned, as a list text. */
        public String bannings;
    }

    public MainPromotionPopupReq(Context context, Params params) {
        super(context, 0, MainPromotionPopupRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/main/promotionPopup.json";
    }
}
