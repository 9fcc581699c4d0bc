/*
 * Pages albums through ResponseAdapter and also carries a list of instruments. RESPONSE holds
 * hasMore, instrumentList and albumList, and both lists start null. getItems exposes only
 * albumList, so instrumentList must be read from response directly. A null response gives null
 * items, false for hasMore and "" for the menu id.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class GenreEssentialInstrumentAlbumListRes extends ResponseV4Res
        implements ResponseAdapter<GenreEssentialInstrumentAlbumListRes.RESPONSE.ALBUMLIST> {
    private static final long serialVersionUID = -8378569524162502973L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -3046639474499660899L;

        public boolean hasMore;
        /**
         * Not exposed by any accessor, so callers must null-check response and this list
         * themselves.
         */
        public ArrayList<INSTRUMENTLIST> instrumentList = null;
        public ArrayList<GenreEssentialInstrumentAlbumListRes.RESPONSE.ALBUMLIST> albumList = null;

        /**
         * Each entry pairs instrumentSeq with instrumentName, both strings that are null when
         * unset.
         */
        public static class INSTRUMENTLIST implements Serializable {
            private static final long serialVersionUID = -6488143818810486999L;

            public String instrumentSeq;
            public String instrumentName;
        }

        public static class ALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = -1057880803264450946L;
        }
    }

    @Override
    public Collection<GenreEssentialInstrumentAlbumListRes.RESPONSE.ALBUMLIST> getItems() {
        // Returns the list itself, or null, never an empty substitute.
        return (response != null) ? response.albumList : null;
    }

    @Override
    public boolean hasMore() {
        // A missing response reads as false, so no further page is reported.
        return (response != null) ? response.hasMore : false;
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
