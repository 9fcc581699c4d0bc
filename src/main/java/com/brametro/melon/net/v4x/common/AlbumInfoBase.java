/*
 * Data record of an album entry with public fields and a nested IMGPATH image holder. Both classes
 * are Serializable, so they can go into a Bundle or Intent extra, and both print their fields
 * through ToStringUtil.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * Album entry of the protocol's lists.
 */
public class AlbumInfoBase implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized entries readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 40023024023145190L;

    public String albumId;
    public String artistId;
    public String representImg;
    public String metaTag1;
    public String metaTag2;
    public boolean isCertification;
    public IMGPATH imgPath;
    public String title;
    public String optSvc;
    public boolean isfan;

    public static class IMGPATH implements Serializable {
        private static final long serialVersionUID = -3964171330825815107L;

        public String img;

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
