/*
 * Serves a paged list of language lectures through ResponseAdapter: getItems returns contentsList
 * and hasMore reads RESPONSE.hasMore. RESPONSE also carries a menu title, a class code and a list
 * of schools, each a code and a name; the school list is read directly, not through the adapter.
 * When response is null the three adapter methods return an empty string, false and null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class LanguageLecLecListRes extends ResponseV4Res implements ResponseAdapter<LanguageLecLecListRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -2044498545859631939L;

    /*
     * LanguageLecLecList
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
        return response != null ? response.contentsList : null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 6344337829321646942L;

        public String menuTitle;
        public boolean hasMore = false;
        public String classCd;

        /**
         * Both lists start null; only contentsList is exposed through getItems.
         */
        public ArrayList<SCHOOLLIST> schoolList = null;
        public ArrayList<CONTENTSLIST> contentsList = null;

        public static class SCHOOLLIST implements Serializable {
            private static final long serialVersionUID = -8422882286111899517L;

            public String schoolCode;
            public String schoolName;
        }

        /**
         * One lecture in the list: its id, title, type, provider, level, main image path and
         * artists.
         */
        public static class CONTENTSLIST implements Serializable {
            private static final long serialVersionUID = -8422882286111899517L;
            public ArrayList<ARTISTLIST> artistList;
            public String eduId;
            public String eduLevelDesc;
            public String eduProviderDesc;
            public String eduTitle;
            public String eduType;
            public String mainImgPath;
        }

        /**
         * Adds no fields to ArtistsInfoBase.
         */
        public static class ARTISTLIST extends ArtistsInfoBase {
            private static final long serialVersionUID = -2397789353213362166L;
        }
    }
}
