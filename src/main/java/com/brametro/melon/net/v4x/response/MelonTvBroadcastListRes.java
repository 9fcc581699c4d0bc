/*
 * Models a reply with a contentList and a programList and adapts it to ResponseAdapter. Only
 * contentList is exposed through getItems, and hasMore is fixed to false, so adapter callers treat
 * the result as a single page. programList entries are TvProgramInfoBase subclasses read directly
 * from response.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.TvProgramInfoBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class MelonTvBroadcastListRes extends ResponseV4Res
        implements ResponseAdapter<MelonTvBroadcastListRes.RESPONSE.CONTENTSLIST> {

    private static final long serialVersionUID = -5607521429973445035L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {

        private static final long serialVersionUID = 4611947181988272502L;

        public ArrayList<CONTENTSLIST> contentList = null;

        public ArrayList<PROGLIST> programList = null;

        /**
         * Declares no fields of its own, so each item returned by getItems carries no data beyond
         * its presence.
         */
        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = 8448452091907037900L;
        }

        public static class PROGLIST extends TvProgramInfoBase {
            private static final long serialVersionUID = -5544684121294439130L;
        }
    }

    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        // Returns null either when response is missing or when contentList was never set.
        // programList is not part of this result.
        return response != null ? response.contentList : null;
    }

    @Override
    public boolean hasMore() {
        // Always false regardless of the response, so callers never request another page for this
        // reply.
        return false;
    }

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }
}
