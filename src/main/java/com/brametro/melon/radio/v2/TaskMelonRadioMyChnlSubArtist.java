/*
 * Sends one add or delete of an artist in a member channel as a radio request task; the whole
 * choice rides in the param, which createRequest wraps in a RadioMyChnlSubArtistReq.
 */
package com.brametro.melon.radio.v2;

import android.content.Context;

import com.brametro.melon.net.HttpRequest;
import com.brametro.melon.net.v4x.request.RadioMyChnlSubArtistReq;
import com.brametro.melon.net.v4x.response.RadioMyChnlSubArtistRes;

/**
 * Adds an artist to a channel of the member's, or deletes one.
 */
public class TaskMelonRadioMyChnlSubArtist extends MelonRadioRequestTask<RadioMyChnlSubArtistRes> {
    private static final long serialVersionUID = 1864412093756241180L;

    private final RadioMyChnlSubArtistReq.Param param;

    /**
     * Stores the param reference as is; a null param is not rejected here.
     */
    public TaskMelonRadioMyChnlSubArtist(RadioMyChnlSubArtistReq.Param param) {
        this.param = param;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        return new RadioMyChnlSubArtistReq(context, param);
    }

    @Override
    public String toString() {
        return TAG + "{" + param + "}";
    }
}
