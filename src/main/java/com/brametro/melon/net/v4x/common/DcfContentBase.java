/*
 * Holds product and download-limit values in public fields, with strings defaulting to empty
 * rather than null and counts to zero; toString delegates to ToStringUtil.
 */
package com.brametro.melon.net.v4x.common;

public class DcfContentBase {
    public String prodid    = "";
    public String prodname  = "";
    public int dllimitcnt;
    public String dllimityn = "";
    public int rmdcnt;      
    public int dlco;        
    public String startdt   = "";       
    public String enddt     = "";       

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

}
