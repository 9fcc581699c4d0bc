/*
 * Reply whose body carries five string fields, title, recmContsType and three conts fields, beside
 * a song list. Unlike most replies here, its strings start null rather than empty, so readers must
 * null-check them as well as the list.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;

public class ForUListRelateSongRecmRes extends ResponseV4Res {
    private static final long serialVersionUID = -4128453468382050404L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -3790058970002115617L;

        public String title;
        public String recmContsType;
        public String contsId;
        public String contsName;
        public String contsTypeCode;

        public ArrayList<SONGLIST> songList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -3595698162872094279L;
        }
    }

    public Response response;
}
