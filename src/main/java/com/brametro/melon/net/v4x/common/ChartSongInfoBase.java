/*
 * Adds four rank-related string fields to the song data inherited from SongInfoBase; none has an
 * initializer, so each starts as null.
 */
package com.brametro.melon.net.v4x.common;

public class ChartSongInfoBase extends SongInfoBase {
    private static final long serialVersionUID = 3688634160333845052L;
    public String currentRank;
    public String rankGap;
    public String rankType;
    public String pastRank;
    
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
