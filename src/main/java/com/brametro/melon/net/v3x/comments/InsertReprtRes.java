/*
 * Models a response whose result carries a single cmtseq, -1 until set, with toString on both
 * levels passed to ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;

/**
 * 신고하기
 */
public class InsertReprtRes extends CmtBaseRes {
    private static final long serialVersionUID = 4855689095370720124L;
    
    public static class result implements Serializable {
        private static final long serialVersionUID = -8468798130388322260L;

        public int cmtseq = -1;
        
        @Override 
        public String toString() { 
            return ToStringUtil.toStringFields(this); 
        }
        
    } // End of result
    
    /**
     * Left null by default, so callers must check it before reading cmtseq.
     */
    public result result = null;
    
    @Override 
    public String toString() { 
        return ToStringUtil.toStringFields(this); 
    }

} // End of InsertReprtRes
