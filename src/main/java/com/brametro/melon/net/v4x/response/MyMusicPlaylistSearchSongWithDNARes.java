/*
 * Holds the answer to a DNA search as SONGLIST entries in the nested RESPONSE.
 * MyMusicPlaylistInsertLocalSongRes extends this class unchanged, so any field added here also
 * appears in the local-song answer.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer to a search by DNA: one song per DNA sent, in the same order.
 */
public class MyMusicPlaylistSearchSongWithDNARes extends ResponseV4Res {
    private static final long serialVersionUID = 27019726727806L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 513124329619L;

        /**
         * Has no initializer, so it is null when absent. Entries follow the order of the DNAs
         * sent, so callers pair them by index.
         */
        public ArrayList<SONGLIST> songList;

        public static class SONGLIST implements Serializable {
            private static final long serialVersionUID = 12857446320707L;
            /**
             * The matched song id, as a string.
             */
            public String songid;
            public String melonmatchyn; // Y/N

            /**
             * Gives each entry its own text form through ToStringUtil.
             */
            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
