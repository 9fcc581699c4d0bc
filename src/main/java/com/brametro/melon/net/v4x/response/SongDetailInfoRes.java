/*
 * Holds the detailed description of one song: its id and name, genre and style lists, album info,
 * credited people split by role, and a chart entry. Everything sits as public fields on the nested
 * response, and there are no accessor methods, so callers null-check response and each list
 * themselves. The outer class prints all fields through ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.GenreInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.StyleInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class SongDetailInfoRes extends ResponseV4Res {
    private static final long serialVersionUID = -854445662636942720L;

    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -5547341210441724809L;

        public String songId = "";
        public String songName = "";
        /**
         * Lists start null, not empty, so callers must tell an absent list from an empty one
         * before iterating.
         */
        public ArrayList<Genres> genreList = null;
        /**
         * Unlike songId and songName it has no empty-string default, so it is null until assigned.
         */
        public String firstUseDate;
        public ArrayList<Styles> styleList = null;
        public AlbumInfo albumInfo = null;
        public ArrayList<ArtistInfo> artistList = null;
        public ArrayList<LyricistInfo> lyricistList = null;
        public ArrayList<ComposerInfo> composerList = null;
        public ArrayList<ArrangerInfo> arrangerList = null;
        public YesterChartInfo yesterChartInfo = null;

        /**
         * Extends ArtistInfoBase, so alongside the three chart strings it carries whatever artist
         * fields that base declares.
         */
        public static class YesterChartInfo extends ArtistInfoBase {
            private static final long serialVersionUID = -4541837810871616603L;
            /**
             * All three chart fields are strings, rank included, so numeric use needs parsing by
             * the caller.
             */
            public String inChartYN = "";
            public String rank = "";
            public String firstRankInfo = "";
        }

        public static class Genres extends GenreInfoBase {
            private static final long serialVersionUID = 5018223810285265943L;
        }

        public static class Styles extends StyleInfoBase {
            private static final long serialVersionUID = -4781204752004569933L;
        }

        public static class AlbumInfo extends AlbumInfoBase {
            private static final long serialVersionUID = -8086090834458349616L;
        }

        /**
         * Artist, lyricist, composer and arranger entries all extend ArtistsInfoBase and differ
         * only in type, which keeps each list's role distinct.
         */
        public static class ArtistInfo extends ArtistsInfoBase {
            private static final long serialVersionUID = -2418850955186361989L;
        }

        public static class LyricistInfo extends ArtistsInfoBase {
            private static final long serialVersionUID = -219726435889442515L;
        }

        public static class ComposerInfo extends ArtistsInfoBase {
            private static final long serialVersionUID = 7113682366266980038L;
        }

        public static class ArrangerInfo extends ArtistsInfoBase {
            private static final long serialVersionUID = -3339574457951779870L;
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
