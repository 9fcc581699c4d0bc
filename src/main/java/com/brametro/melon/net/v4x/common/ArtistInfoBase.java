/*
 * Outer holder of artist data with no fields of its own. Its nested ArtistList adds an artist id
 * and name to the fields of MetaInfoBase, and ContentListInfo keeps a list of these entries.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * Artist information of the protocol.
 */
public class ArtistInfoBase implements Serializable {
    private static final long serialVersionUID = 26926749973802427L;

    public static class ArtistList extends MetaInfoBase {
        private static final long serialVersionUID = 5120418838734146297L;

        public String artistId;
        public String artistName;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
