/*
 * Models a response whose body holds a songList of SONGLIST entries, each a SongInfoBase plus a
 * bannedDate string, together with a hasMore flag. Unlike the like-list responses, it does not
 * implement ResponseAdapter, so callers read the response fields directly and must handle a null
 * body themselves.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class MyMusicListBannedSongRes extends ResponseV4Res {
    private static final long serialVersionUID = 2362873937511409740L;
    public RESPONSE response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase{
        private static final long serialVersionUID = 6158288579254865629L;
        public boolean hasMore;
        public ArrayList<SONGLIST> songList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 8483254074778112764L;
            public String bannedDate;
        }
    }
}
