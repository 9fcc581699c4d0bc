/*
 * Holds the authkey, authtime and file strings of a response, each started empty, on top of the
 * comment base response's status and error fields.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

public class AuthhsJsonRes extends CmtBaseRes {

    private static final long serialVersionUID = 1927921367240034493L;

    public String authkey;
    public String authtime;
    public String file;

    public AuthhsJsonRes() {
        super();
        this.authkey = "";
        this.file = "";
        this.authtime = "";
    }
    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
