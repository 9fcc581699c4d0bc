/*
 * Models a response whose result pairs a cmtseq with a viewcnt, both -1 until assigned, and prints
 * each level through ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;

/**
 * 덧글피드백
 */
public class StoreCmtViewRes extends CmtBaseRes {
        private static final long serialVersionUID = -2228770192570450704L;
    
    public static class result implements Serializable {
        private static final long serialVersionUID = -8509876169951107554L;

        public int cmtseq = -1;
        /**
         * -1 is the default, so a reader cannot treat this as a real count without checking it
         * first.
         */
        public int viewcnt = -1;
        
        @Override 
        public String toString() { 
            return ToStringUtil.toStringFields(this); 
        }
        
    } // End of result
    
    public result result = null;
    
    @Override 
    public String toString() { 
        return ToStringUtil.toStringFields(this); 
    }

} // End of StoreCmtViewRes
