/*
 * Serializable with no instance fields, so toStringFields finds nothing to list and prints
 * "GraphDataListInfo {}".
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

/**
 * Data point of a chart graph.
 */
public class GraphDataListInfo implements Serializable {
    private static final long serialVersionUID = 331999080017941067L;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
