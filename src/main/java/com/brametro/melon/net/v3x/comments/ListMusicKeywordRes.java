/*
 * Models a response whose result holds a list of MUSICKEYWORDLIST entries, each with a single
 * keyword string. The outer object, result and each entry print themselves through
 * ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v3x.comments;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 음악네트워크
 */
public class ListMusicKeywordRes extends CmtBaseRes {
    private static final long serialVersionUID = -5174205025903990838L;

    /* >>>> 응답 파라메터 항목 <<<< */
//    KEYWORD	STRING
    public static class result implements Serializable {
        private static final long serialVersionUID = -7550690931373230402L;

        /**
         * Starts null, so a response with no list assigned must be null-checked before looping.
         */
        public ArrayList<MUSICKEYWORDLIST> musickeywordlist = null;

        public static class MUSICKEYWORDLIST implements Serializable {
            private static final long serialVersionUID = -8812260073193274604L;

            /**
             * Empty string by default, so a keyword never assigned reads as "" rather than null.
             */
            public String keyword = "";

            @Override 
            public String toString() { 
                return ToStringUtil.toStringFields(this); 
            }

        } // End of MUSICKEYWORDLIST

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

} // End of ListMusicKeywordRes
