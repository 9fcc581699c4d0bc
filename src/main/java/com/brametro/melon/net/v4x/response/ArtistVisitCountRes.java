/*
 * Carries two int counters, todayVCnt and totalVCnt, inside the nested response. Java leaves both
 * at 0 if they are never assigned.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;

public class ArtistVisitCountRes extends ResponseV4Res {

    private static final long serialVersionUID = 3325812115178144966L;
    
    public RESPONSE response;

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -1579553817915076438L;
        
        public int todayVCnt;
        public int totalVCnt;
    }
    
}
