/*
 * Holds one auto-complete result as two independent lists, artists and songs. Neither element type
 * adds anything to its base class, ArtistsInfoBase or SongInfoBase. The empty Response constructor
 * leaves both lists null, so either one may be absent.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;

/**
 * For U 검색 자동 완성 목록 API
 *
 */
public class ForUSearchAutoComplListForURes extends ResponseV4Res {
    private static final long serialVersionUID = -884245601255772856L;

    /**
     * No accessor guards this field, so callers must null-check it before reading artistList or
     * songList.
     */
    public Response response = null;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -2457802726125244008L;

        public ArrayList<ForUSearchAutoComplListForURes.Response.ARTISTLIST> artistList; // 아티스트 가수 정보
        public ArrayList<ForUSearchAutoComplListForURes.Response.SONGLIST> songList; // 곡 정보

        /**
         * An empty subclass that gives artist entries a type nested under this response.
         */
        public static class ARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = -3729953365023997233L;
        }

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -3465233630640292974L;
        }

        public Response() {
        }
    }
}
