package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.RadioMyChannelRes;

/**
 * Adds a radio channel to the member's channels (actType "A") or deletes it from them ("D").
 */
public class RadioMyChannelReq extends RequestV4Req {
    public RadioMyChannelReq(Context context, Param param) {
        super(context, 1, RadioMyChannelRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(param);
    }

    @Override
    protected String getApiPath() {
        return "/radio/myChnl/channel.json";
    }

    public static class Param implements java.io.Serializable {
        public String contsId;
        public String chnlType;
        public String simSong;
        /** "A" adds, "D" deletes. */
        public String actType;

        @Override
        public String toString() {
            return "Param{contsId=" + contsId + ", chnlType=" + chnlType + ", simSong=" + simSong + ", actType=" + actType + "}";
        }
    }
}
