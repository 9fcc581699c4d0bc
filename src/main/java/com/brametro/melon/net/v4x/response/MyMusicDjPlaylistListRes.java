/*
 * Wraps DJ playlist entries together with a hasMore flag and a total count. It implements
 * ResponseAdapter, so list code can read the menu id, the entries and whether more entries follow.
 * Each accessor still returns a value when the body is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.DjPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * MyMusic DJ플레이리스트 목록(나의 청취) 응답
 */
public class MyMusicDjPlaylistListRes extends ResponseV4Res implements ResponseAdapter<MyMusicDjPlaylistListRes.RESPONSE.PLAYLISTLIST> {
    private static final long serialVersionUID = 849206314597445897L;
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 3604193473731344015L;
        public boolean hasMore;
        /**
         * The count is held as text, not as a number, so parse it before doing any arithmetic.
         */
        public String totalCount;
        public ArrayList<PLAYLISTLIST> playlistlist = null;

        public static class PLAYLISTLIST extends DjPlayListInfoBase {
            private static final long serialVersionUID = 7277226893502793780L;
        }
    }

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public Collection<RESPONSE.PLAYLISTLIST> getItems() {
        // Returns null when the body is missing and also when the list was never set, because the
        // field starts as null.
        return response != null ? response.playlistlist : null;
    }

    @Override
    public boolean hasMore() {
        return response != null ? response.hasMore : false;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
