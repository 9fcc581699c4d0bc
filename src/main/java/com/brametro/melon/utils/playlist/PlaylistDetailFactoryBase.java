/*
 * Chooses, by playlist type, the server path that a song-adding request posts to: the two DJ types
 * get the dj insertSong path, and every other type, null included, gets the member one;
 * addSongList builds a PlaylistAddSongBaseReq whose getApiPath returns that path.
 */
package com.brametro.melon.utils.playlist;

import android.content.Context;

import com.brametro.melon.net.HttpRequest;
import com.brametro.melon.net.v4x.request.PlaylistAddSongBaseReq;
import com.brametro.melon.net.v4x.response.ResponseV4Res;

/**
 * Builds the playlist-detail requests of one playlist type: "M20002"/"M20003" are DJ playlists,
 * every other type the member's own playlists.
 */
public abstract class PlaylistDetailFactoryBase {

    public static PlaylistDetailFactoryBase create(String plType) {
        // The literal is the receiver of equals, so a null plType does not throw and falls through
        // to the member factory.
        if ("M20002".equals(plType) || "M20003".equals(plType)) {
            return new PlaylistDetailFactoryBase() {
                @Override
                protected String getAddSongApiPath() {
                    return "/mymusic/dj/playlist/play/insertSong.json";
                }
            };
        }
        return new PlaylistDetailFactoryBase() {
            @Override
            protected String getAddSongApiPath() {
                return "/mymusic/playlist/play/insertSong.json";
            }
        };
    }

    protected abstract String getAddSongApiPath();

    public HttpRequest addSongList(Context context, PlaylistAddSongBaseReq.Params params) {
        // Fetched once; the anonymous request returns this captured value.
        final String apiPath = getAddSongApiPath();
        return new PlaylistAddSongBaseReq(context, 1, params, ResponseV4Res.class) {
            @Override
            protected String getApiPath() {
                return apiPath;
            }
        };
    }
}
