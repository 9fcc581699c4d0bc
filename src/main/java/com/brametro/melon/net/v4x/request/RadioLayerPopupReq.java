package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.RadioLayerPopupRes;

/**
 * The radio's layer popup after the one last shown (popupSeq; none for the first).
 */
public class RadioLayerPopupReq extends RequestV4Req {
    public RadioLayerPopupReq(Context context, String popupSeq) {
        super(context, 0, RadioLayerPopupRes.class);
        if (popupSeq != null) {
            addParam("popupSeq", popupSeq);
        }
    }

    @Override
    protected String getApiPath() {
        return "/radio/popup/layer.json";
    }
}
