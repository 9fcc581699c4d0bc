/*
 * Holds the song list for one sSpec, keyed by sSpecName, sSpecSeq and situSeq. The outer class
 * wraps a single Response. The three strings start empty, and songList stays null until it is
 * assigned.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;

public class ForUListSspecSongRes extends ResponseV4Res {
    private static final long serialVersionUID = -934101627096950038L;

    /**
     * Starts null, so callers must check it before reading sSpecName or songList.
     */
    public Response response = null;

    public static class Response extends ResponseBase {
        private static final long serialVersionUID = 953588954277971105L;

        public String sSpecName;
        public String sSpecSeq;
        public String situSeq;

        public ArrayList<SONGLIST> songList;

        public Response() {
            situSeq = "";
            sSpecName = "";
            sSpecSeq = "";
            songList = null;
        }

        public static class SONGLIST extends SongInfoBase {
            private static final long serialVersionUID = 6795912044843705857L;

            /**
             * Empty by default, so a missing type code reads as "" rather than null.
             */
            public String contsTypeCode;

            public SONGLIST() {
                contsTypeCode = "";
            }
        }
    }
}
