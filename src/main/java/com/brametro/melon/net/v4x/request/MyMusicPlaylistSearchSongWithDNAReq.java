/*
 * Sends two parallel comma-separated lists, song ids and DNAs, with method code 1 and no member
 * key; the Builder holds the two strings and build hands them to the private constructor.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicPlaylistSearchSongWithDNARes;

/**
 * Looks songs up by their audio DNA: comma-separated song ids ("0" when unknown) and DNAs, in the same order.
 */
public class MyMusicPlaylistSearchSongWithDNAReq extends RequestV4Req {
    private MyMusicPlaylistSearchSongWithDNAReq(Context context, Builder builder) {
        super(context, 1, MyMusicPlaylistSearchSongWithDNARes.class);
        // The two lists must pair up by position, e.g. songIdList "101,0" needs exactly two DNAs
        // in dnaList; nothing here checks that the counts match.
        addParam("songIdList", builder.songIdList);
        addParam("dnaList", builder.dnaList);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/playlist/searchSongWithDNA.json";
    }

    public static class Builder {
        private String songIdList;
        private String dnaList;

        public Builder songIdList(String songIdList) {
            this.songIdList = songIdList;
            return this;
        }

        public Builder dnaList(String dnaList) {
            this.dnaList = dnaList;
            return this;
        }

        /**
         * Each call builds a new request from the Builder's current strings; a list never set is
         * passed on as null.
         */
        public MyMusicPlaylistSearchSongWithDNAReq build(Context context) {
            return new MyMusicPlaylistSearchSongWithDNAReq(context, this);
        }
    }
}
