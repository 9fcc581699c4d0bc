/*
 * Adds an artist to one of the member's radio channels or removes one, sending the logged-in
 * member key with the channel, the action and the artist from Param.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.RadioMyChnlSubArtistRes;

/**
 * Adds an artist to a channel of the member's (actType "A") or deletes one ("D").
 */
public class RadioMyChnlSubArtistReq extends RequestV4Req {
    public RadioMyChnlSubArtistReq(Context context, Param param) {
        super(context, 1, RadioMyChnlSubArtistRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(param);
    }

    @Override
    protected String getApiPath() {
        return "/radio/myChnl/subArtist.json";
    }

    public static class Param implements java.io.Serializable {
        public String contsId;
        public String simSong;
        /** "A" adds, "D" deletes. */
        public String actType;
        /**
         * The artist that actType applies to; together with contsId it names which artist changes
         * on which channel.
         */
        public String artistId;

        @Override
        public String toString() {
            return "Param{contsId=" + contsId + ", simSong=" + simSong + ", actType=" + actType + ", artistId=" + artistId + "}";
        }
    }
}
