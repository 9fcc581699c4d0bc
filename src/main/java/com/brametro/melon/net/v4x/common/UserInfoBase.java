/*
 * Serializable with no instance fields of its own, so toStringFields gives just "UserInfoBase {}".
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * User entry of the protocol's lists.
 */
public class UserInfoBase implements Serializable {
    private static final long serialVersionUID = 102168195282771510L;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
