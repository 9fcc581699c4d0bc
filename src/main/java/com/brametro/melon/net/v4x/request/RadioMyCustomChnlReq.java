/*
 * Fetches the member's recommended channel, with the member key given by the caller.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.RadioMyCustomChnlRes;

/**
 * The member's "recommended for me" channel: its header and songs.
 */
public class RadioMyCustomChnlReq extends RequestV4Req {
    public RadioMyCustomChnlReq(Context context, String memberKey, String chnlSeq) {
        super(context, 0, RadioMyCustomChnlRes.class);
        addMemberKey(memberKey);
        // A null chnlSeq sends no chnlSeq parameter at all, rather than an empty one.
        if (chnlSeq != null) {
            addParam("chnlSeq", chnlSeq);
        }
    }

    @Override
    protected String getApiPath() {
        return "/radio/myCustom/channel.json";
    }
}
