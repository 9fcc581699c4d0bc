/*
 * Holds smart-radio channel entries and exposes them through ResponseAdapter, reading the menu id,
 * the paging flag and the list from the nested response only when it is non-null. Each entry
 * extends MetaInfoBase with channel sequence and title strings at three levels, plus a subtitle
 * and image paths, all defaulting to empty strings. Entries and the nested response print their
 * fields with ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.MetaInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class SearchSmartRadioGetChannelsRes extends ResponseV4Res
        implements ResponseAdapter<SearchSmartRadioGetChannelsRes.RESPONSE.CONTENTSLIST> {
    private static final long serialVersionUID = -7301528099911122176L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        public ArrayList<CONTENTSLIST> contentList = null;
        public boolean hasmore = false;

        public static class CONTENTSLIST extends MetaInfoBase {
            private static final long serialVersionUID = -4216427818889113944L;
            /**
             * Each seq field sits beside a matching title field; both are plain strings, and
             * nothing here checks that they agree.
             */
            public String chnllseq = "";
            public String chnlltitle = "";
            public String chnlmseq = "";
            public String chnlmtitle = "";
            public String chnlsseq = "";
            public String chnlstitle = "";
            public String subtitle = "";
            public String schnlimagepath = "";
            public String artistimg = "";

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

    @Override
    public String getMenuId() {
        String menuId = "";
        if (response != null) {
            menuId = response.menuId;
        }

        return menuId;
    }

    @Override
    public boolean hasMore() {
        boolean hasMore = false;
        if (response != null) {
            // Reads the lowercase hasmore field; a null response gives false.
            hasMore = response.hasmore;
        }
        return hasMore;
    }

    @Override
    public Collection<RESPONSE.CONTENTSLIST> getItems() {
        ArrayList<RESPONSE.CONTENTSLIST> items = null;
        if (response != null) {
            // Null when response or contentList is null; otherwise the stored list itself.
            items = response.contentList;
        }
        return items;
    }

}
