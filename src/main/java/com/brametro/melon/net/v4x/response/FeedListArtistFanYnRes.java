/*
 * Wraps a list of artists whose entries add nothing to ArtistsInfoBase; they only give the list
 * its own element type under this response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class FeedListArtistFanYnRes extends ResponseV4Res {
    private static final long serialVersionUID = -3268498791537632531L;

    /**
     * Both this field and artistList start null, so a missing response and a missing list must be
     * handled separately.
     */
    public RESPONSE response = null;

    public static class RESPONSE extends ResponseBase {

        public ArrayList<ARTISTLIST> artistList = null;

        public static class ARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 4252107517080773962L;
        }

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
