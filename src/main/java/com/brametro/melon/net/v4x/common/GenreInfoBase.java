/*
 * Serializable pair of genre code and name, both defaulting to empty strings, with toString
 * delegated to ToStringUtil.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

public class GenreInfoBase implements Serializable {
    
    private static final long serialVersionUID = 5843569235727780642L;

    public String genreCode = "";
    public String genreName = "";
    
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
