/*
 * Holds details of one song together with a lyric text: songinfo stays null until assigned while
 * lyric defaults to an empty string, so readers need a null check only for the song.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

public class NowplayingInformSongInfoRes extends ResponseV4Res {
    private static final long serialVersionUID = 6420306546872079558L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -8703600590314326853L;
        public NowplayingInformSongInfoRes.RESPONSE.SONGINFO songinfo = null;
        public String lyric = "";

        public static class SONGINFO extends SongInfoBase {
            private static final long serialVersionUID = 5577687264974512487L;
        }
    }
}
