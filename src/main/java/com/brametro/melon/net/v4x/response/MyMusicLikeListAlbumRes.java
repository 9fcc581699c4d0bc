/*
 * Wraps a list of album entries together with a hasMore flag. It implements ResponseAdapter, so
 * list code can fetch the menu id, the items and whether more follow without knowing this class.
 * Each accessor checks the body for null first.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 앨범 리스트
 */
public class MyMusicLikeListAlbumRes extends ResponseV4Res implements ResponseAdapter<MyMusicLikeListAlbumRes.RESPONSE.ALBUMLIST>  {
    private static final long serialVersionUID = -6614966124478161934L;
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -8419591974528470354L;
        public boolean hasMore;
        public ArrayList<ALBUMLIST> albumlist = null;

        public static class ALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = 4293403568764528077L;
            /**
             * Adds a content type code to the shared album fields and defaults it to "".
             */
            public String contstypecode = "";
        }
    }

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public Collection<RESPONSE.ALBUMLIST> getItems() {
        return response != null ? response.albumlist : null;
    }

    @Override
    public boolean hasMore() {
        // A null body reports false, which is the same answer a last page gives.
        return response != null ? response.hasMore : false;
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
