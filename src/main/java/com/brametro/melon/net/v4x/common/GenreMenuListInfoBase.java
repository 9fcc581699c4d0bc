/*
 * Describes a menu by code and name plus a list of genre entries, each holding its own menu code
 * alongside a boolean detail-genre flag.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;
import java.util.ArrayList;

public class GenreMenuListInfoBase implements Serializable {

    private static final long serialVersionUID = 8869679714116157489L;

    public String menuCode;
    public String menuName;
    /**
     * Null until assigned; no empty list is created here.
     */
    public ArrayList<GenreMenuListInfoBase.GNRLIST> gnrlist = null;

    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
    
    public static class GNRLIST implements Serializable {

        private static final long serialVersionUID = 5542615210326354584L;

        public String genreCode;
        public String genreName;
        public String menuCode;
        public boolean isDetailGenreIncluded;
    }
}
