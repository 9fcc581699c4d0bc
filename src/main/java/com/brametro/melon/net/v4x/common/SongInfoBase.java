/*
 * Holds a song's ids, names, album image and play time as server text, plus its artist list;
 * toString prints MetaInfoBase's fields ahead of these.
 */
package com.brametro.melon.net.v4x.common;

import java.util.ArrayList;

/**
 * Song information shared by the song lists of the protocol.
 */
public class SongInfoBase extends MetaInfoBase {
    private static final long serialVersionUID = 6425107713839160327L;

    public String songId;
    public String songName;
    public String artistName;
    public String albumId;
    public String albumName;
    public String albumImg;
    public String playTime;
    /**
     * ProtocolUtils.getArtistIds and getArtistNames iterate this list, so it must be non-null when
     * passed to them.
     */
    public ArrayList<ArtistInfoBase.ArtistList> artistList;

    public SongInfoBase() {
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
