package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * Answer to deleting songs from the playlist played as the now-playing playlist.
 */
public class MyMusicPlaylistPlayDeleteSongRes extends ResponseV4Res {
    private static final long serialVersionUID = 2861640251340624113L;

    public RESPONSE response;

    public static class RESPONSE extends PlaylistDeleteSongBaseRes.RESPONSE {
        private static final long serialVersionUID = -6040316392770131255L;
        /**
         * The result code of the change; "M0202" asks the client to reload the playlist.
         */
        public String recode = "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
