/*
 * Holds one song result under response.songInfo, typed as a SongInfoBase subclass. No accessor
 * guards a null response, so callers must check it before reading.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

public class SearchSongWithPianoforteRes extends ResponseV4Res {
    private static final long serialVersionUID = 4034227435770934108L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3833918799508691159L;

        /**
         * Its declared type is the nested SONGINFO class, so code assigning it needs that type
         * rather than a plain SongInfoBase.
         */
        public SONGINFO songInfo;

        public static class SONGINFO extends SongInfoBase {
            private static final long serialVersionUID = -1923329966655652136L;
        }

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
