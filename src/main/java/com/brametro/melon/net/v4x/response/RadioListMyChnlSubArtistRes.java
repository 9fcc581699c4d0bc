/*
 * Holds the preferred-artist data for the my channel: one MAINARTIST record plus a CONTENTSLIST of
 * other artists, each with an id, a name, an image, a channel sequence and a key string.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * 마이 채널 선호아티스트 정보 조회
 */
public class RadioListMyChnlSubArtistRes extends ResponseV4Res {
    public RadioListMyChnlSubArtistRes.RESPONSE response;


    public static class RESPONSE extends ResponseBase {
        /**
         * No initializer, so it is null until assigned.
         */
        public RadioListMyChnlSubArtistRes.RESPONSE.MAINARTIST mainArtist;
        /**
         * Named contentslist in lower case, unlike the contentsList fields of the other channel
         * replies; it starts as null.
         */
        public ArrayList<RadioListMyChnlSubArtistRes.RESPONSE.CONTENTSLIST> contentslist;

        public static class MAINARTIST {
            public String artistId = "";
            public String artistName = "";
            public String artistImg = "";
        }

        public static class CONTENTSLIST {
            public String artistId = "";
            public String artistName = "";
            public String chnlSeq = "";
            public String artistImg = "";
            public String key = "";
        }

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
