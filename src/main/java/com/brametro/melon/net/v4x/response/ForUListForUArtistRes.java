/*
 * Reply whose body holds a list of ARTISTLIST entries, each an ArtistsInfoBase extended with one
 * int field; the body and the list both start null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.util.ArrayList;

public class ForUListForUArtistRes extends ResponseV4Res {
    private static final long serialVersionUID = 7981618409198449366L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -6980944044227205122L;

        public static class ARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 2303488030218234498L;

            /**
             * A primitive int, so it reads as 0 rather than null when never set.
             */
            public int intLevel;
        }

        public ArrayList<ARTISTLIST> artistList = null;
    }

    public Response response = null;
}
