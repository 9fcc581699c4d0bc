package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.FlacInfoRes;

/**
 * Asks whether this device may play FLAC, with the FLAC store's address and menu name.
 */
public class FlacInfoReq extends RequestV4Req {
    public FlacInfoReq(Context context) {
        super(context, 0, FlacInfoRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/device/flacInfo.json";
    }
}
