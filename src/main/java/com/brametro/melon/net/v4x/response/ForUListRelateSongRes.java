/*
 * Reply whose body adds only a list of SongInfoBase-based songs to ResponseBase. The list starts
 * null, and the outer response field has no initializer, so it also reads null until set.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;

public class ForUListRelateSongRes extends ResponseV4Res {
    private static final long serialVersionUID = -4128453468382050404L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -3790058970002115617L;

        public ArrayList<SONGLIST> songList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 950263370158751838L;
        }
    }

    public Response response;
}
