/*
 * Reply whose body adds only a list of SongInfoBase-based songs to ResponseBase. The list and the
 * outer response both start null, so callers must check each before reading items.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;

public class ForUListInsertPlaylistSongRes extends ResponseV4Res {
    private static final long serialVersionUID = -4128453468382050404L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -3790058970002115617L;

        public ArrayList<SONGLIST> songList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 4470961927027118257L;
        }
    }

    public Response response;
}
