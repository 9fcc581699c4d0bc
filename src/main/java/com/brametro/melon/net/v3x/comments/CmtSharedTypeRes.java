package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;

/**
 * Types shared by the comment responses.
 */
public class CmtSharedTypeRes {

    /**
     * A comment on an advertisement, as the ad comment lists give it.
     */
    public static class AdCmtListBase implements Serializable {
        private static final long serialVersionUID = 2208451957384126605L;

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
