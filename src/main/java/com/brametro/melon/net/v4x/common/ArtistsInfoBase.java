/*
 * Serializable artist record of id and name, printed field by field through ToStringUtil.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * Artist entry of the protocol's lists.
 */
public class ArtistsInfoBase implements Serializable {
    private static final long serialVersionUID = 102650692394201035L;

    public String artistId;
    public String artistName;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
