/*
 * Reply whose body adds a single songList of SongInfoBase-based entries to ResponseBase; the list
 * and the response field both read null until assigned.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;

public class ForUListSelfDjSongRes extends ResponseV4Res {
    private static final long serialVersionUID = -1013750929623277021L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -4196303086504438411L;

        public ArrayList<SONGLIST> songList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -2497517088032139244L;
        }
    }

    public Response response;
}
