/*
 * Flat record holding song, album and playlist fields side by side, with its artists as
 * ArtistInfoBase.ArtistList items. Values such as isAdult and songCnt are kept as strings, not
 * parsed.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Content attached to a news feed entry.
 */
public class ContentListInfo implements Serializable {
    private static final long serialVersionUID = 4913782230285944L;

    public String contstypecode;
    public String contsid;
    public String songName;
    public String albumName;
    public String albumImg;
    public ArrayList<ArtistInfoBase.ArtistList> artistList;
    public String userMemberKey;
    public String isAdult;
    public String songCnt;
    public String plylstseq;
    public String plylsttitle;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
