/*
 * Serializable holder of a time string, three integer tic counters that default to zero, and a
 * string value, all public.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;

public class GraphInfoBase implements Serializable {
    
    private static final long serialVersionUID = -7746034675663661662L;

    public String time;
    public int fstTopTic;
    public int topCntTic;
    public int immTopTic;
    public String val; 
    
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
