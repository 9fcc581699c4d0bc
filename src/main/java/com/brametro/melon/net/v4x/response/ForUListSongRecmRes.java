/*
 * Reply whose body has a title and a song list, exposed through ResponseAdapter with SONGLIST as
 * the item type. getMenuId falls back to an empty string when the body or its menuId is missing.
 * getItems hands back the songList itself. hasMore ends paging after one page.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;
import java.util.Collection;

public class ForUListSongRecmRes extends ResponseV4Res implements ResponseAdapter<ForUListSongRecmRes.Response.SONGLIST> {
    private static final long serialVersionUID = -5982014329393098650L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 8677630710895437968L;

        public String title = "";
        public ArrayList<SONGLIST> songList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = -3157134486341679060L;
        }
    }

    public Response response;

    @Override
    public String getMenuId() {
        String result = "";
        if (response != null && response.menuId != null) {
            result = response.menuId;
        }
        return result;
    }

    @Override
    public Collection<Response.SONGLIST> getItems() {
        // Returns null both when the body is missing and when songList is unset. With no fallback
        // list, callers must null-check the result.
        ArrayList dataSet = null;
        if (response != null) {
            dataSet = response.songList;
        }
        return dataSet;
    }

    @Override
    public boolean hasMore() {
        return false; // 더이상 페이징이 되지 않습니다
    }
}
