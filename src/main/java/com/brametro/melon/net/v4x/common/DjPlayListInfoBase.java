package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * Playlist entry of the protocol's lists.
 */
public class DjPlayListInfoBase implements Serializable {
    private static final long serialVersionUID = 60974776428449205L;

    public String plylstseq;
    public String plylsttitle;
    /**
     * The song count as the server formats it, with thousands separators.
     */
    public String cnt;
    public String ownermemberkey;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
