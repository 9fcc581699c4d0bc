package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * Answer to replacing local song ids of a playlist by the matched ones.
 */
public class MyMusicPlaylistUpdateLocalSongToServerRes extends ResponseV4Res {
    private static final long serialVersionUID = -5571289313380915614L;

    public ResponseBase response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
