/*
 * Builds a request that replaces song ids in one of the member's playlists. The Builder collects
 * the member key, the playlist sequence and old-to-new id pairs, and build hands the Builder to
 * the private constructor, which joins the pairs into two parameters. The LinkedHashMap keeps
 * insertion order, so the nth old id lines up with the nth new id: pairs (a,x) then (b,y) give
 * oldSongIds "a,b" and newSongIds "x,y".
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.response.MyMusicPlaylistUpdateLocalSongToServerRes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replaces song ids of a playlist: each old id by the matched new one, sent as two comma-separated lists
 * in the same order.
 */
public class MyMusicPlaylistUpdateLocalSongToServerReq extends RequestV4Req {
    private MyMusicPlaylistUpdateLocalSongToServerReq(Context context, Builder builder) {
        super(context, 1, MyMusicPlaylistUpdateLocalSongToServerRes.class);
        addMemberKey(builder.memberKey);
        addParam("plylstSeq", builder.plylstSeq);
        // keySet and values of one map iterate in the same order, which keeps the two joined lists
        // aligned position by position.
        addParam("oldSongIds", TextUtils.join(",", builder.songIdMap.keySet()));
        addParam("newSongIds", TextUtils.join(",", builder.songIdMap.values()));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/playlist/updateLocalSongToServer.json";
    }

    public static class Builder {
        private String memberKey;
        private String plylstSeq;
        /**
         * Putting an old id that is already present keeps its first position but replaces its new
         * id, so duplicates never add a second entry.
         */
        private final Map<String, String> songIdMap = new LinkedHashMap<String, String>();

        public Builder memberKey(String memberKey) {
            this.memberKey = memberKey;
            return this;
        }

        public Builder plylstSeq(String plylstSeq) {
            this.plylstSeq = plylstSeq;
            return this;
        }

        public Builder addSongIdMap(String oldSongId, String newSongId) {
            songIdMap.put(oldSongId, newSongId);
            return this;
        }

        /**
         * With no pairs added, both joined lists are empty strings, so callers can check this
         * count before building.
         */
        public int getSongIdMapSize() {
            return songIdMap.size();
        }

        public MyMusicPlaylistUpdateLocalSongToServerReq build(Context context) {
            return new MyMusicPlaylistUpdateLocalSongToServerReq(context, this);
        }
    }
}
