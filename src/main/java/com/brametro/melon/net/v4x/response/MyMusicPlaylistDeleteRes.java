package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

/**
 * The answer to deleting a playlist: a response body on success.
 */
public class MyMusicPlaylistDeleteRes extends ResponseV4Res {
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
