/*
 * Song metadata extended with a recommendation code and message, plus a static copy that moves
 * those two fields after the song-level copy.
 */
package com.brametro.melon.net.v4x.common;

/**
 * 추천곡 정보
 *
 */
public class RecmdSongInfoBase extends SongInfoBase {
    private static final long serialVersionUID = -7746034675663661662L;

    public String recmCode;
    public String recmMsg;

    public RecmdSongInfoBase() {
    }

    /**
     * Runs the song-level copy unconditionally, then copies the recommendation fields only when
     * both arguments are RecmdSongInfoBase; false means only this second step was skipped.
     */
    public static boolean copyValueOf(MetaInfoBase src, MetaInfoBase dst) {
        SongInfoBase.copyValueOf(src, dst);
        boolean ret = false;
        if (src != null && src instanceof RecmdSongInfoBase
                && dst != null && dst instanceof RecmdSongInfoBase) {
            RecmdSongInfoBase srcObj = (RecmdSongInfoBase) src;
            RecmdSongInfoBase dstObj = (RecmdSongInfoBase) dst;

            dstObj.recmCode = srcObj.recmCode;
            dstObj.recmMsg = srcObj.recmMsg;

            ret = true;
        }
        return ret;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
