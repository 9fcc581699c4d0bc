/*
 * Holds the reply body in the public response field, which stays null until set. getMenuId and
 * getItems both check that field for null before reading it. getMenuId turns a missing body or
 * menuId into an empty string rather than null, so callers can use its result directly.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.net.v4x.common.AlbumInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Serves the song list through the shared adapter, falling back to the album list, as one page
 * with no paging; the items are songs or albums.
 */
public class ForUInformRecmRes extends ResponseV4Res implements ResponseAdapter<Serializable> {
    private static final long serialVersionUID = 5761943079799273900L;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -1344057342741740336L;

        public ArrayList<SONGLIST> songList = null;
        public ArrayList<ALBUMLIST> albumList = null;

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 2428339215088442937L;
        }

        public static class ALBUMLIST extends AlbumInfoBase {
            private static final long serialVersionUID = 3311620215698999159L;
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
    public Collection<Serializable> getItems() {
        ArrayList dataSet = null;
        // A missing body gives null rather than an empty collection, so callers of getItems must
        // null-check the result.
        if (response == null) {
            return null;
        }
        // Only null decides the fallback. A non-null but empty songList of size 0 is returned as
        // is, and albumList is ignored. When both lists are null the result is null.
        if (response.songList != null) {
            dataSet = response.songList;
        } else if (response.albumList != null) {
            dataSet = response.albumList;
        }
        return dataSet;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
