/*
 * Asks for the member's radio channel history using the logged-in member key; the entries of the
 * answer can be turned into RadioPlayDeleteChannelHistoryReq.Param.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.RadioPlayChnlHistoryRes;

/**
 * The member's radio channel history (the channels played before).
 */
public class RadioPlayChnlHistoryReq extends RequestV4Req {
    public RadioPlayChnlHistoryReq(Context context) {
        super(context, 0, RadioPlayChnlHistoryRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String getApiPath() {
        return "/radio/play/chnlHistory.json";
    }
}
