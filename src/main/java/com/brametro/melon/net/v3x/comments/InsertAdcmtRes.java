/*
 * Models a response whose result carries an adcmtlist of ADCMTLIST entries and a MEMBERINFO
 * object. The outer class, result and every nested type override toString to pass their own
 * instance to ToStringUtil.toStringFields. Fields are public and start at null, -1 or an empty
 * string, so a reader sees these defaults for anything never assigned.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 광고에 덧글달기
 */
public class InsertAdcmtRes extends CmtBaseRes {
    /**
     * Fixes the serial form version; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4058566422547398802L;
    
    public static class result implements Serializable {
        private static final long serialVersionUID = -3200968223978708668L;

        /**
         * Starts null rather than empty, so callers must test for null before iterating.
         */
        public ArrayList<ADCMTLIST> adcmtlist = null;
        public MEMBERINFO memberinfo = null;
        
        public static class ADCMTLIST extends CmtSharedTypeRes.AdCmtListBase {
            private static final long serialVersionUID = 6104214381572414942L;

            /**
             * adcmtinsert 메소드 예외
             */
            public int advrtsseq = -1;   // 광고일련번호 	int(11)
            public int advrtsplcyseq = -1;  // 광고정책일련번호 	int(11)
            public int osseq = -1;   // 운영체제일련번호 	int(10)
            public int advrtstycd = -1;  // 광고유형코드  	int(10)
            public int advrtscntnttycd = -1;        // 광고컨텐츠유형코드 	int(10)
            public String advrtscntntcode = "";     // 광고컨텐츠코드 	varchar(30)
            public String traceinfo = "";      // 광고서버를위한트레이스정보
            
            @Override 
            public String toString() { 
                return ToStringUtil.toStringFields(this); 
            }
        } // End of ADCMTLIST

        /**
         * Declares no fields of its own, so an instance carries no member data.
         */
        public static class MEMBERINFO implements Serializable {
            private static final long serialVersionUID = -5165160657007969309L;

            @Override
            public String toString() {
                return ToStringUtil.toStringFields(this);
            }
        }
        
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

} // End of InsertAdcmtRes
