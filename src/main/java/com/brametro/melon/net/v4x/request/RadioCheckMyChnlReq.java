package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.RadioCheckMyChnlRes;

/**
 * Whether the radio channel is one of the member's channels (and whether the member has one).
 */
public class RadioCheckMyChnlReq extends RequestV4Req {
    public RadioCheckMyChnlReq(Context context, Param param) {
        super(context, 0, RadioCheckMyChnlRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(param);
    }

    @Override
    protected String getApiPath() {
        return "/radio/myChnl/check.json";
    }

    public static class Param implements java.io.Serializable {
        /** The channel type (seed id), "G" for a song channel. */
        public String chnlType;
        /** The channel (or song) the check is for. */
        public String chnlSeq;
        public String simSong;

        @Override
        public String toString() {
            return "Param{chnlType=" + chnlType + ", chnlSeq=" + chnlSeq + ", simSong=" + simSong + "}";
        }
    }
}
