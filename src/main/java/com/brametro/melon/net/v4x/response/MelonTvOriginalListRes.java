/*
 * Has the same structure as the broadcast list reply, but every nested type is its own class with
 * its own serialVersionUID. contentList is what getItems exposes, programList holds
 * TvProgramInfoBase entries, and hasMore is fixed to false. getMenuId falls back to an empty
 * string when response is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.TvProgramInfoBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class MelonTvOriginalListRes extends ResponseV4Res
        implements ResponseAdapter<MelonTvOriginalListRes.RESPONSE.CONTENTSLIST> {

    private static final long serialVersionUID = 2578373701223860617L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {

        private static final long serialVersionUID = 2059269479436773860L;

        public ArrayList<MelonTvOriginalListRes.RESPONSE.CONTENTSLIST> contentList = null;

        public ArrayList<MelonTvOriginalListRes.RESPONSE.PROGLIST> programList = null;

        /**
         * An empty Serializable marker type, so elements of contentList expose no fields through
         * getItems.
         */
        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = 7242082856700626808L;
        }

        public static class PROGLIST extends TvProgramInfoBase {
            private static final long serialVersionUID = -738134332315219500L;
        }
    }

    @Override
    public Collection<MelonTvOriginalListRes.RESPONSE.CONTENTSLIST> getItems() {
        // Null when response or its contentList is unset, so adapter callers must null-check
        // before iterating.
        return response != null ? response.contentList : null;
    }

    @Override
    public boolean hasMore() {
        // This reply is treated as a single page. The value does not depend on response at all.
        return false;
    }

    @Override
    public String getMenuId() {
        // Reads menuId inherited from ResponseBase, and returns an empty string instead of
        // throwing when response is null.
        return response != null ? response.menuId : "";
    }

}
