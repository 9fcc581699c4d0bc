/*
 * Holds the reply to the profile-music call. A RESPONSE object carries the song's id, its name and
 * its artist list, and is reached through the response field. toString hands the whole object to
 * ToStringUtil.toStringFields.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ArtistInfoBase.ArtistList;
import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class InsertMyProfileMusicRes extends ResponseV4Res {

    /*
     * insertMyProfileMusic
     *
     *
     * 곡 등록/수정/삭제
     */
    private static final long serialVersionUID = -854445662636942720L;


    /**
     * Stays null until it is filled in, so callers must check it before reading any RESPONSE
     * field.
     */
    public RESPONSE response = null;




    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    public static class RESPONSE extends ResponseBase {
        private static final long serialVersionUID = -8109897146410228313L;

        /**
         * 추가된 곡의 ID
         */
        public String songId;

        public String songName;

        /**
         * 곡의 아티스트
         */
        public ArrayList<ArtistList> artistlists;

    }
}
