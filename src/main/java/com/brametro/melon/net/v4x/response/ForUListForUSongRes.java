/*
 * Reply whose body holds a list of songs, each a SongInfoBase with one added int field that starts
 * at 0; the body and the list both start null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;

public class ForUListForUSongRes extends ResponseV4Res {
    private static final long serialVersionUID = -9213899872123029563L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 2097521500408848863L;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 4393888452172873228L;

            public int intLevel = 0;
        }

        public ArrayList<SONGLIST> songList = null;
    }

    public Response response = null;
}
