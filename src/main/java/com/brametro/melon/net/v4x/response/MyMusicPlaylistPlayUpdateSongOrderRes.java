package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * Answer to moving a song of the playlist played as the now-playing playlist.
 */
public class MyMusicPlaylistPlayUpdateSongOrderRes extends ResponseV4Res {
    private static final long serialVersionUID = -4550871873418417146L;

    public RESPONSE response;

    public static class RESPONSE extends PlaylistUpdateSongOrderBaseRes.RESPONSE {
        private static final long serialVersionUID = 1740553367024511875L;
        /**
         * The result code of the change; "M0201" means the order was saved as asked.
         */
        public String recode = "";
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
