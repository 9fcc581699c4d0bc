/*
 * Wraps a list of DJ playlist entries with a hasMore flag and adapts them to ResponseAdapter. Each
 * accessor returns a fallback ("", null or false) when the body is null.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ArtistPlayListInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 좋아요 DJ 플레이리스트
 */
public class MyMusicLikeListDjPlaylistRes extends ResponseV4Res  implements ResponseAdapter<MyMusicLikeListDjPlaylistRes.RESPONSE.DJPLAYLISTLIST>  {
    private static final long serialVersionUID = -430456191453907903L;
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = 2789804443466404776L;
        public boolean hasMore;
        public ArrayList<DJPLAYLISTLIST> djplaylistlist = null;

        /**
         * Reuses ArtistPlayListInfoBase, the same base class as the artist playlist and plain
         * playlist lists, so all three share one set of fields.
         */
        public static class DJPLAYLISTLIST extends ArtistPlayListInfoBase {
            private static final long serialVersionUID = 3316490631352778479L;
        }
    }

    @Override
    public String getMenuId() {
        return response != null ? response.menuId : "";
    }

    @Override
    public Collection<RESPONSE.DJPLAYLISTLIST> getItems() {
        // Returns null when the body is missing or djplaylistlist was never set, since the field
        // starts as null.
        return response != null ? response.djplaylistlist : null;
    }

    @Override
    public boolean hasMore() {
        // A null body yields false, which is the same answer a last page gives.
        return response != null ? response.hasMore : false;
    }


    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
