/*
 * Holds a sound search result as a status code plus a list of matched songs, each known only by
 * its songId.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ToStringUtil;

import java.util.ArrayList;

public class KakaoSoundSearchRes {

    /*
     * KakaoSoundSearch
     */
    public String statusCode;
    /**
     * Null rather than empty when no list has been set.
     */
    public ArrayList<SongInfo> matched = null;

    public static class SongInfo {
        public String songId = null;
    }

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }
}
