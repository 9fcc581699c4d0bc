package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.RadioListChannelLRes;

/**
 * The radio's channel tabs (the large channels of the main screen's carousel).
 */
public class RadioListChannelLReq extends RequestV4Req {
    public RadioListChannelLReq(Context context, String memberKey) {
        super(context, 0, RadioListChannelLRes.class);
        addMemberKey(memberKey);
    }

    @Override
    protected String getApiPath() {
        return "/radio/list/channelL.json";
    }
}
