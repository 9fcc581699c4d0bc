/*
 * Serves the user's lecture list in pages through ResponseAdapter: getItems hands back
 * contentsList, hasMore tells whether another page follows, and getMenuId gives the menu id. When
 * response is null these fall back to null, false and an empty string, so callers must still
 * null-check the item collection. Each entry names its lecture, course, class code, registration
 * date, image path and artists.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class LanguageLecCartMyListRes extends ResponseV4Res implements ResponseAdapter<LanguageLecCartMyListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -2044498545859631939L;

    /*
     * MyList(청구내역)
     * LanguageLecCartMyList
     */
    public RESPONSE response = null;

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        // Returns the list field itself, typed as a Collection; with no response it returns null,
        // not an empty collection.
        return response != null ? response.contentsList : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6344337829321646942L;

        public boolean hasMore = false;

        public ArrayList<CONTENTSLIST> contentsList = null;

        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = -8422882286111899517L;
            public ArrayList<ARTISTLIST> artistList;
            public String eduClassCd;
            public String eduId;
            public String eduType;
            public String lecId;
            public String lecTitle;
            public String myLecId;
            public String userRegDate;
            public String mainImgPath;
        }

        /**
         * Adds no fields of its own to ArtistsInfoBase.
         */
        public static class ARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = 1139468913981206031L;
        }
    }
}
