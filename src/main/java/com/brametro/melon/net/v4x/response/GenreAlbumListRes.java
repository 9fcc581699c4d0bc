/*
 * Pages a genre album list through ResponseAdapter and also carries detail genre entries. RESPONSE
 * holds hasMore, albumlist and dtlGnrList, and both lists start null. getItems exposes only
 * albumlist, so dtlGnrList has to be read from response directly. When response is null, the
 * accessors return null or false.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class GenreAlbumListRes extends ResponseV4Res implements ResponseAdapter<GenreAlbumListRes.RESPONSE.ALBUMLIST> {
    private static final long serialVersionUID = 486742526112006L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3591291791552517963L;

        public boolean hasMore;

        /**
         * Returned as is by getItems, including when it is null.
         */
        public ArrayList<GenreAlbumListRes.RESPONSE.ALBUMLIST> albumlist = null;

        public static class ALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = -3433365180556835103L;
        }

        /**
         * Not reachable through the adapter methods, so callers must null-check both response and
         * this list.
         */
        public ArrayList<DTLGNRLIST> dtlGnrList = null;

        public static class DTLGNRLIST implements Serializable {
            private static final long serialVersionUID = 5380146904500744315L;
            
            public String dtlGnrCode;
            public String dtlGnrName;
            /**
             * A primitive int, so it reads 0 for any entry where it was never set.
             */
            public int subMenuIndex;
        }
    }

    @Override
    public Collection<GenreAlbumListRes.RESPONSE.ALBUMLIST> getItems() {
        return (response != null) ? response.albumlist : null;
    }

    @Override
    public boolean hasMore() {
        return (response != null) ? response.hasMore : false;
    }

    @Override
    public String getMenuId() {
        // Unlike several sibling classes, this returns null rather than "" when response is
        // missing, so callers must null-check the menu id.
        return (response != null) ? response.menuId : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
