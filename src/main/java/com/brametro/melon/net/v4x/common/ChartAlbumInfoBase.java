/*
 * Adds rank fields to AlbumInfoBase. All four are Strings left null until set, so a value such as
 * a rankGap of "3" must be parsed before any arithmetic.
 */
package com.brametro.melon.net.v4x.common;

public class ChartAlbumInfoBase extends AlbumInfoBase {

    private static final long serialVersionUID = 3688634160333845052L;

    public String currentRank;
    public String pastRank;
    public String rankType;
    public String rankGap;

    public ChartAlbumInfoBase() {
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
