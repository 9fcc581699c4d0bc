/*
 * Reply whose body holds a remindList of REMINDLIST entries. Each entry has five strings that
 * start empty and its own remindSongs list of SongInfoBase-based songs. Lists start null, so each
 * entry's remindSongs needs its own check.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.io.Serializable;
import java.util.ArrayList;

public class ForUListRemindRes extends ResponseV4Res {
    private static final long serialVersionUID = -4128453468382050404L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -3790058970002115617L;

        public static class REMINDLIST implements Serializable {
            private static final long serialVersionUID = -7335553930815325010L;

            public String remindTitle = "";
            public String remindText = "";
            /**
             * A string, so any split into year and month, or any comparison, must parse it; it
             * reads empty when unset.
             */
            public String remindYearMonth = "";
            public String remindArtistId = "";
            public String remindType = "";
            public ArrayList<REMINDSONGS> remindSongs = null;

            public static class REMINDSONGS extends SongInfoBase {
                private static final long serialVersionUID = -2503502052423858006L;
            }
        }

        public ArrayList<REMINDLIST> remindList = null;
    }

    public Response response;
}
