/*
 * Carries one artist record together with that artist's albums, and exposes the albums as a paged
 * ResponseAdapter source. RESPONSE holds hasMore, artist and albumlists. getItems copies
 * albumlists into a fresh list, so it never returns null, and callers may change the result
 * without touching the response. hasMore yields false and getMenuId yields null when response is
 * missing.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ArtistInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GenreEssentialArtistInformRes extends ResponseV4Res implements ResponseAdapter<GenreEssentialArtistInformRes.RESPONSE.ALBUMLIST> {
    private static final long serialVersionUID = 486742526112006L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        public boolean hasMore;
        public ArrayList<GenreEssentialArtistInformRes.RESPONSE.ALBUMLIST> albumlists;
        
        /**
         * Starts null, and no accessor reads it, so check both response and artist before using
         * it.
         */
        public ARTIST artist = null;

        public RESPONSE() {
            // Leaves albumlists null, which is why getItems checks it as well as response.
            albumlists = null;
        }

        public static class ARTIST extends ArtistInfoBase {
            private static final long serialVersionUID = 5380146904500744315L;
            
            public String contsTypeCode;
            public String artistRevw;
            public String artistChnlYn;// 채널 여부

        }

        public static class ALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = -437003160099091560L;
        }
    }

    @Override
    public Collection<GenreEssentialArtistInformRes.RESPONSE.ALBUMLIST> getItems() {
        // A new list is built on every call. For example, three albums give a three-element copy,
        // while a missing response or list gives an empty list of size 0.
        List<GenreEssentialArtistInformRes.RESPONSE.ALBUMLIST> all = new ArrayList<GenreEssentialArtistInformRes.RESPONSE.ALBUMLIST>();
        if (response != null && response.albumlists != null) {
            all.addAll(response.albumlists);
        }
        return all;
    }

    @Override
    public boolean hasMore() {
        return (response != null) ? response.hasMore : false;
    }

    @Override
    public String getMenuId() {
        // Returns null, not "", when response is missing.
        return (response != null) ? response.menuId : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
