/*
 * Models a response whose result holds one cmtseq, -1 until assigned; both the outer object and
 * result print themselves through ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;

/**
 * 덧글달기
 */
public class InsertCmtRes extends CmtBaseRes {
    private static final long serialVersionUID = 3244273809626392514L;
    
    public static class result implements Serializable {
        private static final long serialVersionUID = -2066565239717047368L;

        public int cmtseq = -1;
        
        @Override 
        public String toString() { 
            return ToStringUtil.toStringFields(this); 
        }
        
    } // End of result
    
    /**
     * Stays null until assigned, so check it before reading cmtseq.
     */
    public result result = null;
    
    @Override 
    public String toString() { 
        return ToStringUtil.toStringFields(this); 
    }

} // End of InsertCmtRes
