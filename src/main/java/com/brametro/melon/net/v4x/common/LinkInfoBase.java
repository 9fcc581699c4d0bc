/*
 * Serializable holder of a link type, URL and scheme string, each defaulting to empty rather than
 * null; toString delegates to ToStringUtil.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

public class LinkInfoBase implements Serializable {
    
    private static final long serialVersionUID = 4012301942919791116L;

    public String linktype = "";
    public String linkurl = "";
    public String scheme = "";

    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
