/*
 * Holds a single song result in a nested response and has no adapter methods, so callers read
 * response.songInfo directly after a null check. The nested response prints its fields via
 * ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class SearchSongWithDNARes extends ResponseV4Res {
    private static final long serialVersionUID = -1017814475860602571L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -8317233831968979830L;

        /**
         * No initialiser, so it stays null until assigned.
         */
        public SongInfo songInfo;

        public static class SongInfo extends SongInfoBase {
            private static final long serialVersionUID = -1050986066813351893L;
        }

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
