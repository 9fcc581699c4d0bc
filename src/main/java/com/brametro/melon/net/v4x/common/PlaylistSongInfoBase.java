package com.brametro.melon.net.v4x.common;

/**
 * A song of a member's playlist, with its place in the playlist's display order.
 */
public class PlaylistSongInfoBase extends SongInfoBase {
    private static final long serialVersionUID = -5270379581939766283L;

    /**
     * The song's display order in the playlist, as the server numbers it.
     */
    public String dsplyOrder;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
