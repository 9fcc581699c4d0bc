/*
 * Wraps one page of an artist's hi-fi songs, each a SongInfoBase subtype, for list code through
 * ResponseAdapter, extending ArtistMusicBaseRes. Its accessors guard the single response field and
 * return null items, no further page and an empty menu id when that field was never filled.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class ArtistHiFiSongListRes extends ArtistMusicBaseRes implements ResponseAdapter<ArtistHiFiSongListRes.RESPONSE.SONGLIST> {
    private static final long serialVersionUID = 8769165870389278381L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -5461999322184614203L;

        public boolean hasMore;

        /**
         * Starts null; getItems forwards it as is, so an unassigned list reaches callers as null,
         * not empty.
         */
        public ArrayList<ArtistHiFiSongListRes.RESPONSE.SONGLIST> songlist = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -691217665534911452L;
        }
    }

    @Override
    public Collection<ArtistHiFiSongListRes.RESPONSE.SONGLIST> getItems() {
        return response != null ? response.songlist : null;
    }

    @Override
    public boolean hasMore() {
        // A missing response counts as having no further page.
        return ((response != null) ? response.hasMore : false);
    }

    @Override
    public String getMenuId() {
        return (response != null) ? response.menuId : "";
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
