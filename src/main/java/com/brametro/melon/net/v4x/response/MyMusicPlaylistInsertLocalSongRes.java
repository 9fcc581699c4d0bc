package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer to registering local songs: one song per song sent, in the same order.
 */
public class MyMusicPlaylistInsertLocalSongRes extends ResponseV4Res {
    private static final long serialVersionUID = 2449810865400L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 213592910931505L;

        public ArrayList<SONGLIST> songList;

        public static class SONGLIST implements Serializable {
            private static final long serialVersionUID = 217142552528862L;
            public String songid;
            public String melonmatchyn; // Y/N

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
