/*
 * Holds a page of albums and adapts it to ResponseAdapter: getItems hands back albumlist, hasMore
 * reports whether another page exists, and getMenuId passes through the menu id inherited from
 * ResponseBase. When response is null the three getters return null, false and an empty string.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class NewAlbumListRes extends ResponseV4Res implements ResponseAdapter<NewAlbumListRes.RESPONSE.ALBUMLIST> {

    private static final long serialVersionUID = 2141148855904045756L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -6734193534491744679L;
        public boolean hasMore;
        public ArrayList<NewAlbumListRes.RESPONSE.ALBUMLIST> albumlist = null;

        /**
         * Empty subclass of AlbumInfoBase that gives this response its own element type for the
         * adapter's generic parameter.
         */
        public static class ALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = 2045366286641809100L;
        }
    }

    @Override
    public Collection<NewAlbumListRes.RESPONSE.ALBUMLIST> getItems() {
        return (response != null) ? response.albumlist : null;
    }

    @Override
    public boolean hasMore() {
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
