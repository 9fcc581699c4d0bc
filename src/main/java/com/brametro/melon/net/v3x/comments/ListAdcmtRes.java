/*
 * Models a response whose result holds a list of ADCMTLIST entries. Each entry extends
 * CmtSharedTypeRes.AdCmtListBase and adds chnlseq, contsfefvalue and parntcmtseq to whatever the
 * base class defines. Every level prints itself through ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 광고에달린덧글보기
 */
public class ListAdcmtRes extends CmtBaseRes {
    private static final long serialVersionUID = -1843607303879546791L;

    public static class result implements Serializable {
        private static final long serialVersionUID = 5517422440028045324L;

        /**
         * Null rather than an empty list when nothing is assigned, so guard before iterating.
         */
        public ArrayList<ADCMTLIST> adcmtlist = null;
        
        public static class ADCMTLIST extends CmtSharedTypeRes.AdCmtListBase {
            private static final long serialVersionUID = -4510043312324905457L;
            
            /**
             * adcmtlist 메소드 예외
             */
            public int chnlseq = -1; 		// 채널일련번호 	int(11)
            public String contsfefvalue = ""; 		// 컨텐츠참조값 	varchar(255)
            /**
             * Defaults to -1, the same starting value as chnlseq, so an unset parent reads as -1
             * rather than 0.
             */
            public int parntcmtseq = -1; 		// 부모덧글일련번호 	int(11)

            @Override 
            public String toString() { 
                return ToStringUtil.toStringFields(this); 
            }
            
        } // End of ADCMTLIST
        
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

} // End of ListAdcmtRes
