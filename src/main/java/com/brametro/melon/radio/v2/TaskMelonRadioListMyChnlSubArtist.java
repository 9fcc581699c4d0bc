/*
 * Turns a stored RadioListMyChnlSubArtistReq.Param into a new request each time createRequest is
 * called; no service class is passed, so the base task's no-argument constructor is used.
 */
package com.brametro.melon.radio.v2;

import android.content.Context;

import com.brametro.melon.net.HttpRequest;
import com.brametro.melon.net.v4x.request.RadioListMyChnlSubArtistReq;
import com.brametro.melon.net.v4x.response.RadioListMyChnlSubArtistRes;

/**
 * Fetches the artists the member added to a channel of theirs.
 */
public class TaskMelonRadioListMyChnlSubArtist extends MelonRadioRequestTask<RadioListMyChnlSubArtistRes> {
    private static final long serialVersionUID = 7139274603182215437L;

    private final RadioListMyChnlSubArtistReq.Param param;

    public TaskMelonRadioListMyChnlSubArtist(RadioListMyChnlSubArtistReq.Param param) {
        this.param = param;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return new RadioListMyChnlSubArtistReq(context, param);
    }

    @Override
    public String toString() {
        // The log form is the inherited TAG with the param's own toString in braces, so how much
        // detail it shows depends on Param.
        return TAG + "{" + param + "}";
    }
}
