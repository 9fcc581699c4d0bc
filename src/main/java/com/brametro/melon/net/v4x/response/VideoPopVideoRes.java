/*
 * Response model for the popular video list: response holds a Response whose popVideoList carries
 * one POPVIDEOLIST per video, each with its own ARTISTLIST entries built on ArtistsInfoBase.
 * Unlike the user-update responses, it does not override toString.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistsInfoBase;
import com.brametro.melon.net.v4x.common.ResponseBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 인기 영상
 */
public class VideoPopVideoRes extends ResponseV4Res {
    private static final long serialVersionUID = -1013750929623277021L;
    public Response    response;

    
    public static class Response extends ResponseBase {
        private static final long serialVersionUID = -4196303086504438411L;

        /**
         * Null by default, so a missing list and an empty list are not the same; check it before
         * iterating.
         */
        public ArrayList<POPVIDEOLIST> popVideoList = null;

        public static class POPVIDEOLIST implements Serializable {
            private static final long serialVersionUID = 8483254074778112764L;

            /**
             * Field default of 0, kept whenever nothing else assigns it.
             */
            public int index = 0;
            public String mvId;
            public String mvTypeCode;            
            public String mvName;      
            public String progName;    
            public String playTime;
            
            public ArrayList<ARTISTLIST> artistList = null;
            public String mvImg;
            public String adultGrade;
            public String regDate; 
            public boolean isAdult;
            public boolean isService;
            public boolean isFree;
            /**
             * Defaults to true, unlike the other flags here, which start false.
             */
            public boolean isShowLine = true;
            public boolean isOriginal;

            public static class ARTISTLIST extends ArtistsInfoBase {
                private static final long serialVersionUID = 4032498951849994241L;
            }
        }
    }
    
	
}
