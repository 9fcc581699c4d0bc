/*
 * Requests the channels of one radio tab, taking the member key from the caller rather than from
 * the app, then adding the tab and list type from Param.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.RadioListChannelSRes;

/**
 * The channels of one radio tab (chnlSeqL) of a list type (chnlType).
 */
public class RadioListChannelSReq extends RequestV4Req {
    public RadioListChannelSReq(Context context, String memberKey, Param param) {
        super(context, 0, RadioListChannelSRes.class);
        addMemberKey(memberKey);
        addParams(param);
    }

    @Override
    protected String getApiPath() {
        return "/radio/list/channelS.json";
    }

    /**
     * Serializable so that it can be stored or passed with other serialized data; toString prints
     * both fields, such as Param{chnlSeqL=1, chnlType=2}.
     */
    public static class Param implements java.io.Serializable {
        public String chnlSeqL;
        public String chnlType;

        @Override
        public String toString() {
            return "Param{chnlSeqL=" + chnlSeqL + ", chnlType=" + chnlType + "}";
        }
    }
}
