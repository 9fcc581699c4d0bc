package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.RadioSongListBaseRes;

/**
 * The songs of a radio channel (with its banners and Aztalk channels).
 */
public class RadioSongListReq extends RequestV4Req {
    public RadioSongListReq(Context context, Param param) {
        super(context, 0, RadioSongListBaseRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(param);
    }

    @Override
    protected String getApiPath() {
        return "/radio/play/songList.json";
    }

    public static class Param implements java.io.Serializable {
        /** The channel type (seed id). */
        public String chnlType;
        public String chnlSeq;
        /** A song channel's song. */
        public String songId;

        @Override
        public String toString() {
            return "Param{chnlType=" + chnlType + ", chnlSeq=" + chnlSeq + ", songId=" + songId + "}";
        }
    }
}
