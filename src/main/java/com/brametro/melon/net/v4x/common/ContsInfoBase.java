/*
 * Content record with no fields of its own. Its nested LINK takes the link fields of LinkInfoBase
 * under this type, and both print their fields through ToStringUtil.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * Content entry of the protocol's lists.
 */
public class ContsInfoBase implements Serializable {
    private static final long serialVersionUID = 237053253913761L;

    public static class LINK extends LinkInfoBase {
        private static final long serialVersionUID = -1406592233051468320L;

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
