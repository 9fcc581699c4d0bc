/*
 * Holds keyword search results grouped by category. Each contentslist entry carries three separate
 * lists, songlist, albumlist and artistlist, typed by the shared song, album and artist field
 * bases. The class has no accessors and no paging flag. Callers read response.contentslist and
 * then the category lists directly, checking each for null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 카테고리별 키워드 검색 요청
 *
 */
public class SearchListContentKeywordRes extends ResponseV4Res {
    private static final long serialVersionUID = 4512694740923887263L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 2655980732394978148L;

        public ArrayList<CONTENTSLIST> contentslist = null;

        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = -7510138232930129120L;

            /**
             * These three lists have no defaults, so a category that was never set on an entry
             * stays null rather than empty.
             */
            public ArrayList<SearchListContentKeywordRes.RESPONSE.CONTENTSLIST.SONGLIST> songlist;
            public ArrayList<SearchListContentKeywordRes.RESPONSE.CONTENTSLIST.ALBUMLIST> albumlist;
            public ArrayList<SearchListContentKeywordRes.RESPONSE.CONTENTSLIST.ARTISTLIST> artistlist;

            public static class SONGLIST extends SongInfoBase {
                private static final long serialVersionUID = -1243740953452356673L;
            }

            public static class ALBUMLIST extends AlbumInfoBase {
                private static final long serialVersionUID = -6398702485375789577L;
            }

            public static class ARTISTLIST extends ArtistsInfoBase {
                private static final long serialVersionUID = 8324769793532542439L;
            }
        }
    }
}
