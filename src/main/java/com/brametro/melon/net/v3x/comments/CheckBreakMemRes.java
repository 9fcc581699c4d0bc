/*
 * Response carrying a nested result object with member and IP flags. This field hides the
 * inherited transient result string, so isSuccessful still reads status and that string, never
 * this object.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;

public class CheckBreakMemRes extends CmtBaseRes {

    private static final long serialVersionUID = 1608195929351178261L;

    /**
     * Stays null until a result object is supplied, so readers must check it before use.
     */
    public result result = null;

    
    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class result implements Serializable {

        private static final long serialVersionUID = 2546046452703280593L;
        public boolean breakmemberflag;
        public String memberkey;
        public String ipaddr;
        public boolean breakipflag;

        public result() {
            this.memberkey = "";
            this.breakmemberflag = false;
            this.ipaddr = "";
            this.breakipflag = false;
        }
        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
