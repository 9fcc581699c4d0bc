/*
 * Response model for program videos: each PROGRAMLIST describes one program and holds a videoList
 * of VIDEOLIST entries, which extend MvInfoBase with a registration date and three layout fields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.MvInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 프로그램 영상
 */
public class VideoProgramRes extends ResponseV4Res {
    private static final long serialVersionUID = -1013750929623277021L;
    public Response    response;

    
    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -4196303086504438411L;

        public ArrayList<PROGRAMLIST> programList = null;

        public static class PROGRAMLIST implements Serializable {
            private static final long serialVersionUID = 8483254074778112764L;

            public String progSeq;
            public String progName;
            public String progImageUrl;
            
            public String progDesc;
            public boolean isEpisode;
            
            /**
             * Null by default, so readers must check it before iterating.
             */
            public ArrayList<VIDEOLIST> videoList = null;

            public static class VIDEOLIST extends MvInfoBase {
                private static final long serialVersionUID = 8483254074778112764L;

                
    			public String regDate; 
                
   
                /**
                 * index, isLast and titleIndex start at 0, false and 0; nothing in this class
                 * changes them.
                 */
                public int index = 0;
                public boolean isLast = false;
                
                public int titleIndex = 0;
            }
        }
    }
    
	
}
