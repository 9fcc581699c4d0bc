/*
 * Holds a single matched song in songInfo rather than a list. The response field starts null, and
 * the class has neither accessors nor ResponseAdapter. Callers must therefore check both response
 * and response.songInfo for null before use.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * 클라이언트에서 녹음된 멜로디/음성데이터를 분석서버로 주고 곡 정보 받기
 *
 */
public class SearchInformSongWithPianoforteRes extends ResponseV4Res {
    private static final long serialVersionUID = -6705942582343352304L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -1349071778419568698L;

        public SearchInformSongWithPianoforteRes.RESPONSE.SONGINFO songInfo;

        public static class SONGINFO extends SongInfoBase {
            private static final long serialVersionUID = 3084426713175993807L;
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
