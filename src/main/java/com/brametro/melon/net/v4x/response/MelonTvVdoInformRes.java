/*
 * Nests the video answer in RESPONSE: MV holds the video, REPARTIST its representative artist and
 * STORYLIST its stories. All three implement Serializable with their own serialVersionUID. MV adds
 * two readers: getMvTitle returns mvName, and getArtistName guards the index and nulls so that
 * callers always get a string.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The information of one video: its MV (title, description, artists, date and counts), its
 * stories, and bbsChannelSeq, the channel of its comments (empty when it has none).
 */
public class MelonTvVdoInformRes extends ResponseV4Res {
    private static final long serialVersionUID = 3306177458020418817L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -2118475045376431904L;

        public MV mv;
        public ArrayList<STORYLIST> storyList = null;
        public String bbsChannelSeq;

        public static class MV implements Serializable {
            private static final long serialVersionUID = 7727390232140713284L;

            public String mvId;
            public String mvName;
            public String mvDesc;
            /**
             * Primitive flags, so a missing value reads as false.
             */
            public boolean isLiveStreaming;
            public String liveDesc;
            public boolean isAdult;
            /**
             * Null when the answer has no artist list; getArtistName treats that the same as an
             * out-of-range position.
             */
            public ArrayList<ArtistInfoBase.ArtistList> artistList = null;
            public REPARTIST repArtist;
            public String issueDate;
            /**
             * Both counts arrive as strings, not numbers.
             */
            public String likeCnt;
            public String viewCnt;
            public String progName;

            /**
             * Returns the same value as mvName under the title name.
             */
            public String getMvTitle() {
                return mvName;
            }

            /** The name of the artist at the position, or empty when there is none. */
            public String getArtistName(int position) {
                // A null list or a position outside it gives an empty string. For example, with
                // two artists, positions 0 and 1 read names, while 2 or -1 give "".
                if (artistList == null || position < 0 || position >= artistList.size()) {
                    return "";
                }
                String name = artistList.get(position).artistName;
                // A null name on an existing entry also becomes empty, so this method never
                // returns null.
                return name != null ? name : "";
            }

            /**
             * Prints the MV through ToStringUtil.
             */
            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }

        public static class REPARTIST implements Serializable {
            private static final long serialVersionUID = -1640117043651823164L;

            public String artistId;
            public String artistName;
            public String artistImg;
        }

        public static class STORYLIST implements Serializable {
            private static final long serialVersionUID = 5297624930611207152L;

            public String storySeq;
            public String storyTitle;
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
