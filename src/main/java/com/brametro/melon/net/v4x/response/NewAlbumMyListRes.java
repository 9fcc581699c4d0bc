/*
 * Same shape as the album list response, but with its own nested types so the two can be told
 * apart by class: albumlist holds AlbumInfoBase entries and hasMore marks further pages. The
 * ResponseAdapter getters read through a null check, returning null items, false and an empty menu
 * id when response is missing.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

public class NewAlbumMyListRes extends ResponseV4Res implements ResponseAdapter<NewAlbumMyListRes.RESPONSE.ALBUMLIST> {

    /**
     * Must stay unchanged for instances serialized earlier to be read back; a new value makes
     * their deserialization fail.
     */
    private static final long serialVersionUID = 2141148855904045756L;

    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -6734193534491744679L;

        public boolean hasMore;
        public ArrayList<NewAlbumMyListRes.RESPONSE.ALBUMLIST> albumlist = null;

        public static class ALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = 6123232021818423594L;
        }
    }

    @Override
    public Collection<NewAlbumMyListRes.RESPONSE.ALBUMLIST> getItems() {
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
