/*
 * Runs one add or delete of a member channel as a radio request task; the only input is the param,
 * which createRequest wraps in a RadioMyChannelReq.
 */
package com.brametro.melon.radio.v2;

import android.content.Context;

import com.brametro.melon.net.HttpRequest;
import com.brametro.melon.net.v4x.request.RadioMyChannelReq;
import com.brametro.melon.net.v4x.response.RadioMyChannelRes;

/**
 * Adds the channel to the member's channels or deletes it from them.
 */
public class TaskMelonRadioMyChannel extends MelonRadioRequestTask<RadioMyChannelRes> {
    private static final long serialVersionUID = 5920318847763217105L;

    private final RadioMyChannelReq.Param param;

    public TaskMelonRadioMyChannel(RadioMyChannelReq.Param param) {
        this.param = param;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        // A new request is built on every call from the same stored param.
        return new RadioMyChannelReq(context, param);
    }

    @Override
    public String toString() {
        return TAG + "{" + param + "}";
    }
}
