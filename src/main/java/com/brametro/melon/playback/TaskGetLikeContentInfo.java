/*
 * processTask returns early for a missing playable or one without a song id. Otherwise it sends
 * the like request synchronously through a Volley RequestFuture. On success it sets the liked flag
 * on the given playable and on every other playlist item with the same song id, then notifies
 * PLAYABLE_URI. A null, unsuccessful or body-less response, or a VolleyError, is recorded with
 * setError and leaves every item unchanged.
 */
package com.brametro.melon.playback;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.constants2.ContentUris2;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.MyMusicLikeInformContentsLikeReq;
import com.brametro.melon.net.v4x.response.MyMusicLikeInformContentsLikeRes;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.log.LogU;

/**
 * Fetches whether the user likes the song and its like count from the server, keeps them on the
 * playlist's item and tells the observers of the playing item (ContentUris2.PLAYABLE_URI).
 */
public class TaskGetLikeContentInfo extends MelonTask {
    private static final long serialVersionUID = -1370458262356707297L;

    /**
     * Transient, so a deserialized task sees null here and updates only the playable.
     */
    private final transient Playlist playlist;
    private final Playable playable;

    public TaskGetLikeContentInfo(Playlist playlist, Playable playable) {
        super(MainTaskService.class);
        this.playlist = playlist;
        this.playable = playable;
    }

    @Override
    protected void processTask(Context context) {
        if (playable == null || !playable.hasSongId()) {
            return;
        }
        MyMusicLikeInformContentsLikeReq.Params params = new MyMusicLikeInformContentsLikeReq.Params();
        params.contsId = playable.getSongidString();
        params.contsTypeCode = playable.getContsTypeCode().code();
        // The same future serves as listener and error listener, so requestSync returns its
        // response or throws its VolleyError.
        RequestFuture future = RequestFuture.newFuture();
        try {
            MyMusicLikeInformContentsLikeRes res = (MyMusicLikeInformContentsLikeRes) RequestBuilder
                    .newInstance(new MyMusicLikeInformContentsLikeReq(context, params)).tag(TAG).listener(future)
                    .errorListener(future).requestSync(future);
            if (res == null || !res.isSuccessful(false) || res.response == null) {
                setError(MelonError.from(res));
                return;
            }
            // Only "Y" counts as liked; any other value, null included, sets false.
            boolean liked = "Y".equals(res.response.likeyn);
            playable.setLiked(liked);
            if (playlist != null) {
                for (Playable item : playlist) {
                    // Skips the given playable by identity and matches the rest by song id string,
                    // so every copy of the same song in the list gets the same flag.
                    if (item != playable && playable.getSongidString().equals(item.getSongidString())) {
                        item.setLiked(liked);
                    }
                }
            }
            // Sent once, after all items are updated, so observers never read a half-updated list.
            context.getContentResolver().notifyChange(ContentUris2.PLAYABLE_URI, null);
        } catch (VolleyError e) {
            LogU.e(TAG, "processTask() " + e);
            setError(e);
        }
    }
}
