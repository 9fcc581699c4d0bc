/*
 * Serializable holder of a menu id implementing MetaContentBaseInterface, with a static helper
 * that copies that id between instances.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

public class MetaInfoBase implements Serializable, MetaContentBaseInterface {
    
    private static final long serialVersionUID = 3016735335243073690L;
    
    public String menuId;

    public static boolean copyValueOf(MetaInfoBase metaInfoBase1, MetaInfoBase metaInfoBase2) {
        boolean rslt = false;
        // Both checks fail only on null arguments, so copyValueOf returns false without copying
        // when either is null.
        if ((metaInfoBase1 instanceof MetaInfoBase) && (metaInfoBase2 instanceof MetaInfoBase)) {
            metaInfoBase2.menuId = metaInfoBase1.menuId;
            rslt = true;
        }
        return rslt;
    }
    
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
