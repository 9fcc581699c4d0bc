/*
 * Carries artist data as three separate lists: artistList, artist types in artisttypeList, and
 * recmartistList, plus a hasMore flag. The class implements no ResponseAdapter accessors. Callers
 * therefore read response and its lists directly, and each of these may be null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class GenreEssentialArtistListRes extends ResponseV4Res {
    private static final long serialVersionUID = 486742526112006L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        public ArrayList<ARTISTLIST> artistList;
        public ArrayList<ARTISTTYPELIST> artisttypeList;
        public boolean hasMore;
        public ArrayList<GenreEssentialArtistListRes.RESPONSE.RECMARTISTLIST> recmartistList = null;

        public RESPONSE() {
            // Both lists start null, as does recmartistList through its field initializer.
            artistList = null;
            artisttypeList = null;
        }

        public static class ARTISTLIST extends ArtistInfoBase {
            private static final long serialVersionUID = 5127855325087336176L;

            public String gnrArtistSeq;// 장르아티스트 시퀀스
            public String artistSubName;// 아티스트 서브 이름
            public String contsTypeCode;// 컨텐츠 타입 코드
            public String code;

            /**
             * Defaults to true on each new instance, while the other fields of the entry default
             * to null.
             */
            public boolean isShowUpperline = true;
        }

        /**
         * Pairs an artist type code with its name, both strings that are null when unset.
         */
        public static class ARTISTTYPELIST implements Serializable {
            private static final long serialVersionUID = 5380146904500744315L;

            public String artistTypeCode;
            public String artistTypeName;
        }

        /**
         * Adds nothing to ArtistInfoBase; it gives recmartistList its own element type.
         */
        public static class RECMARTISTLIST extends ArtistInfoBase {
            private static final long serialVersionUID = -1815611001210981660L;
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
