/*
 * Response model for today's recommendations: recmList holds RECMLIST items that extend
 * LinkInfoBase, so each recommendation carries the base type's link data next to its own content
 * id, type code, title, image and flags. Each item also has its own artistList of ARTISTLIST
 * entries built on ArtistsInfoBase.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.LinkInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.util.ArrayList;

/**
 * 오늘의 추천
 */
public class VideoTodayRecmRes extends ResponseV4Res {
    private static final long serialVersionUID = -1013750929623277021L;
    public Response    response;

    
    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -4196303086504438411L;

        /**
         * recmList and each item's artistList both start null; check both before iterating.
         */
        public ArrayList<RECMLIST> recmList = null;

        public static class RECMLIST extends LinkInfoBase {
            private static final long serialVersionUID = 8483254074778112764L;

            public String contsId;
            public String contsTypeCode;
            
            public String title;
            public String imgUrl;
            public String progName;
            public String mvTypeCode;
            public String playTime;
            
            
            public ArrayList<ARTISTLIST> artistList = null;
            
            public String adultGrade;
            public boolean isAdult;
            public boolean isFree;

            public static class ARTISTLIST extends ArtistsInfoBase {
                private static final long serialVersionUID = 3585914543213673874L;
            }
        }
    }
    
	
}
