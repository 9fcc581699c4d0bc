/*
 * Holds an album's track listing as public fields: a RESPONSE with a classic flag and a list of
 * discs, each disc with its songs; toString passes the whole object to ToStringUtil.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumListSongAlbumRes extends ResponseV4Res {
    private static final long serialVersionUID = -854445662636942720L;

    /** 결과 */
    public RESPONSE response = null;

    public AlbumListSongAlbumRes() {
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);

    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -3066550786070158097L;
        public boolean isClassic;
        /**
         * Starts null and nothing here creates an empty list, so check for null before iterating
         * discs or their songList.
         */
        public ArrayList<CdInfo> cdList = null; //Object array 수록곡리스트

        public static class CdInfo implements Serializable {
            private static final long serialVersionUID = 8857527678116872789L;
            public String cdNo = "";       //int CD번호
            public ArrayList<SongInfo> songList = null;//Object array 곡정보

        }

        public static class SongInfo extends SongInfoBase {
            private static final long serialVersionUID = 3766006020023907011L;
            /**
             * Defaults to false, so a song whose value is never set reads as not yet heard.
             */
            public boolean bIsLast = false;           //Boolean True: 기감상 곡, False : 미감상 곡

            public String lyric = "";//	String 가사정보

        }
    }

}
