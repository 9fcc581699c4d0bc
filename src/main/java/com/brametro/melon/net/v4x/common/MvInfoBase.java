/*
 * Adds a video's id, image and adult grade to the song fields; toString prints the inherited song
 * fields before these three.
 */
package com.brametro.melon.net.v4x.common;

/**
 * Music video entry of the protocol's lists.
 */
public class MvInfoBase extends SongInfoBase {
    private static final long serialVersionUID = 10325877284938201L;

    public String mvId;
    public String mvImg;
    public String adultGrade;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
