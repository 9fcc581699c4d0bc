/*
 * Creates a my-music playlist; a Builder collects the title and song ids, and build passes them
 * with MyMusicPlaylistInsertRes to PlaylistInsertBaseReq through the private constructor.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicPlaylistInsertRes;

/**
 * Creates a playlist of my music.
 */
public class MyMusicPlaylistInsertReq extends PlaylistInsertBaseReq {
    private MyMusicPlaylistInsertReq(Context context, Builder builder) {
        // Builder values are handed over as they stand; a title or song ids never set reach the
        // base class as null.
        super(context, builder.plylstTitle, builder.songIds, MyMusicPlaylistInsertRes.class);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/playlist/insert.json";
    }

    public static class Builder {
        private String plylstTitle;
        private String songIds;

        public Builder plylstTitle(String plylstTitle) {
            this.plylstTitle = plylstTitle;
            return this;
        }

        public Builder songIds(String songIds) {
            this.songIds = songIds;
            return this;
        }

        /**
         * Each call makes a new request from the Builder's current values, so one Builder can
         * build several requests.
         */
        public MyMusicPlaylistInsertReq build(Context context) {
            return new MyMusicPlaylistInsertReq(context, this);
        }
    }
}
