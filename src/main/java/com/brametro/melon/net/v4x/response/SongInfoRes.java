/*
 * Holds one song's details, such as counts, lyric text and credited people, and adapts it to
 * ResponseAdapter as a single-item source. getItems wraps the whole nested response in a fresh
 * list, hasMore is always false, and getMenuId reads the nested menu id. The four credit lists use
 * subclasses of one id-and-name holder, so each role has its own type.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SongInfoRes extends ResponseV4Res implements ResponseAdapter<SongInfoRes.RESPONSE> {
    private static final long serialVersionUID = -854445662636942720L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 8389432868320839997L;

        /**
         * Counts and the like flag are held as strings, so callers parse or compare them as text.
         */
        public String likeCnt = "";
        public String likeYN = "";
        public String reviewCnt = "";
        public String lyric = "";
        public SongInfo songinfo = null;
        public String bbschannelseq = "";
        public String postImg = "";
        public String postEditImg = "";
        public ArrayList<ArtistInfo> artistList = null;
        public ArrayList<LyricistInfo> lyricistList = null;
        public ArrayList<ComposerInfo> composerList = null;
        public ArrayList<ArrangerInfo> arrangerList = null;

        public static class SongInfo extends SongInfoBase {
            private static final long serialVersionUID = -2395360420617216046L;
        }

        public static class ArtistInfo extends PersonInfo {
            private static final long serialVersionUID = 5281127364950627118L;
        }

        public static class LyricistInfo extends PersonInfo {
            private static final long serialVersionUID = -2606707766395406829L;
        }

        public static class ComposerInfo extends PersonInfo {
            private static final long serialVersionUID = 7402640170474117917L;
        }

        public static class ArrangerInfo extends PersonInfo {
            private static final long serialVersionUID = -5934339893522316207L;
        }

        /**
         * An artist credited on the song.
         */
        public static class PersonInfo implements Serializable {
            /**
             * The four credit types inherit these two fields and add none, so every credit entry
             * is just an id and a name.
             */
            private static final long serialVersionUID = 1093364318612373042L;
            public String artistId;
            public String artistName;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
    }

    @Override
    public Collection<RESPONSE> getItems() {
        // Builds a new list on each call holding zero or one element: the response itself when
        // present. A null response therefore gives an empty list rather than null, unlike the
        // search responses.
        List<RESPONSE> items = new ArrayList<RESPONSE>();
        if (response != null) {
            items.add(response);
        }
        return items;
    }

    @Override
    public String getMenuId() {
        // Null rather than the empty string when response is missing, so callers comparing the
        // result must allow for null.
        String menuId = null;
        if (response != null) {
            menuId = response.menuId;
        }

        return menuId;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
