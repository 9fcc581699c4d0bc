/*
 * Uploads local song entries with method code 1: a Builder gathers a member key and one JSON
 * object per addSong call, and build hands the Builder to the private constructor, which sends the
 * array as text in songList.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.MyMusicPlaylistInsertLocalSongRes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers local songs of the member; the songs go as a JSON array, answered in the same order.
 */
public class MyMusicPlaylistInsertLocalSongReq extends RequestV4Req {
    private MyMusicPlaylistInsertLocalSongReq(Context context, Builder builder) {
        super(context, 1, MyMusicPlaylistInsertLocalSongRes.class);
        // Unlike most requests here the key comes from the Builder, not the app, so it stays null
        // unless memberKey was called.
        addMemberKey(builder.memberKey);
        // The array becomes text here, once, so songs added after build do not reach this request;
        // with no songs the text is [].
        addParam("songList", builder.songList.toString());
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected String getApiPath() {
        return "/mymusic/playlist/insertLocalSong.json";
    }

    public static class Builder {
        private String memberKey;
        private final JSONArray songList = new JSONArray();

        public Builder memberKey(String memberKey) {
            this.memberKey = memberKey;
            return this;
        }

        /**
         * Each call appends one object, so array order is call order; a null argument leaves its
         * key out of that object.
         */
        public Builder addSong(String songId, String songName, String artistName, String albumName,
                String albumImg, String filePath, String playTime) throws JSONException {
            JSONObject song = new JSONObject();
            song.put("songId", songId);
            song.put("songName", songName);
            song.put("artistName", artistName);
            song.put("albumName", albumName);
            song.put("albumImg", albumImg);
            song.put("filePath", filePath);
            song.put("playTime", playTime);
            songList.put(song);
            return this;
        }

        public MyMusicPlaylistInsertLocalSongReq build(Context context) {
            return new MyMusicPlaylistInsertLocalSongReq(context, this);
        }
    }
}
