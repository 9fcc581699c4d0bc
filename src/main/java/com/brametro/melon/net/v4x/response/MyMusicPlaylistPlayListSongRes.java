/*
 * Carries a player playlist's songs as PlaylistSongInfoBase items in the nested RESPONSE. Unlike
 * the list answers beside it, it does not implement ResponseAdapter and carries no hasMore flag.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.PlaylistSongInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

/**
 * Answer to the song list of a playlist on the player.
 */
public class MyMusicPlaylistPlayListSongRes extends ResponseV4Res {
    private static final long serialVersionUID = 8843477546324308412L;

    /**
     * Null until set, so check it before reading the song list.
     */
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -7118562994792490098L;

        /** The playlist's songs. */
        public ArrayList<PlaylistSongInfoBase> songlist = null;
    }

    /**
     * Prints the answer through ToStringUtil.
     */
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
