package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class SongDetailInfoRes extends ResponseV4Res {
    private static final long serialVersionUID = -854445662636942720L;

    public RESPONSE response = null;

    /**
     * A detail payload without ResponseAdapter. Every list and nested object defaults to null, so
     * each must be null-checked separately.
     */
    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -5547341210441724809L;

        public String songId = "";
        public String songName = "";
        public ArrayList<Genres> genreList = null;
        /**
         * Unlike the other strings it has no empty default and is null when absent.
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
         * Yesterday's chart data on top of ArtistInfoBase. inChartYN, rank and firstRankInfo are
         * all strings defaulting to empty, so callers parse any number themselves.
         */
        public static class YesterChartInfo extends ArtistInfoBase {
            private static final long serialVersionUID = -4541837810871616603L;
            public String inChartYN = "";
            public String rank = "";
            public String firstRankInfo = "";
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
