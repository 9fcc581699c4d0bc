/*
 * Wraps the check of one channel against the member's channels as a radio request task: the
 * constructor keeps the param and createRequest builds a RadioCheckMyChnlReq from it.
 */
package com.brametro.melon.radio.v2;

import android.content.Context;

import com.brametro.melon.net.HttpRequest;
import com.brametro.melon.net.v4x.request.RadioCheckMyChnlReq;
import com.brametro.melon.net.v4x.response.RadioCheckMyChnlRes;

/**
 * Asks whether the channel is one of the member's channels.
 */
public class TaskMelonRadioCheckMyChnl extends MelonRadioRequestTask<RadioCheckMyChnlRes> {
    private static final long serialVersionUID = 4417028716593215561L;

    /**
     * The param object itself is kept, not a copy, and each createRequest call hands that same
     * object to a new request.
     */
    private final RadioCheckMyChnlReq.Param param;

    public TaskMelonRadioCheckMyChnl(RadioCheckMyChnlReq.Param param) {
        this.param = param;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return new RadioCheckMyChnlReq(context, param);
    }

    @Override
    public String toString() {
        return TAG + "{" + param + "}";
    }
}
