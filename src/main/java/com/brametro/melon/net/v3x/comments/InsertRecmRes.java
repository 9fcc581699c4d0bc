/*
 * Models a response whose result holds a cmtseq and a nonrecmflag, starting at -1 and false; the
 * outer object and result each print through ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;

/**
 * 좋아요
 */
public class InsertRecmRes extends CmtBaseRes {
    private static final long serialVersionUID = -6389526287573413037L;

    public static class result implements Serializable {
        private static final long serialVersionUID = -6145998000053092483L;

        public int cmtseq = -1;
        public boolean nonrecmflag = false;
        
        @Override 
        public String toString() { 
            return ToStringUtil.toStringFields(this); 
        }
        
    } // End of result
    
    /**
     * Null until assigned; read cmtseq or nonrecmflag only after a null check.
     */
    public result result = null;
    
    @Override 
    public String toString() { 
        return ToStringUtil.toStringFields(this); 
    }

} // End of InsertRecmRes
