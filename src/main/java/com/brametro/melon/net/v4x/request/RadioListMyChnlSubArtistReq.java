/*
 * Asks for the artists the member has added to one of their radio channels, sending the logged-in
 * member key with the channel's contsId and simSong.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.RadioListMyChnlSubArtistRes;

/**
 * The artists the member added to a channel of theirs.
 */
public class RadioListMyChnlSubArtistReq extends RequestV4Req {
    public RadioListMyChnlSubArtistReq(Context context, Param param) {
        super(context, 0, RadioListMyChnlSubArtistRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(param);
    }

    @Override
    protected String getApiPath() {
        return "/radio/myChnl/listSubArtist.json";
    }

    /**
     * Both fields start null; toString prints them as they are, such as Param{contsId=7,
     * simSong=null}.
     */
    public static class Param implements java.io.Serializable {
        public String contsId;
        public String simSong;

        @Override
        public String toString() {
            return "Param{contsId=" + contsId + ", simSong=" + simSong + "}";
        }
    }
}
