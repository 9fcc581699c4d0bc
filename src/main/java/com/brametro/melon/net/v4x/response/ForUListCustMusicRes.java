/*
 * Reply whose body carries three string fields and a list of songs built on SongInfoBase. Every
 * field, including the outer response, starts null, so readers must check each one before use.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;

public class ForUListCustMusicRes extends ResponseV4Res {
    private static final long serialVersionUID = 5761943079799273900L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -1344057342741740336L;

        public String memberNickname;
        public String fmltSetStatus;
        public String seedNumber;
        /**
         * Stays null when unset, so callers must check it before iterating.
         */
        public ArrayList<SONGLIST> songList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 2061176064391121724L;
        }
    }

    public Response response;
}
