package com.brametro.melon.utils.image;

import android.net.Uri;
import android.text.TextUtils;

import com.brametro.melon.playback.Playable;

/**
 * Where the art of a playable is loaded from (with Glide): the album image URL the server gave
 * for it. Uri.EMPTY when it has none (local files and items without art), so callers show their
 * default image.
 */
public class ImageUrl {

    /**
     * The small album image (list rows, the mini player), or the large one when only that is
     * known.
     */
    public static Uri getSmallAlbumArtFromPlayable(Playable playable) {
        if (playable == null) {
            return Uri.EMPTY;
        }
        String url = playable.getAlbumSmallImg();
        if (TextUtils.isEmpty(url)) {
            url = playable.getAlbumImg();
        }
        return toUri(url);
    }

    /**
     * The large album image (the player screens), or the small one when only that is known.
     */
    public static Uri getAlbumArtFromPlayable(Playable playable) {
        if (playable == null) {
            return Uri.EMPTY;
        }
        String url = playable.getAlbumImg();
        if (TextUtils.isEmpty(url)) {
            url = playable.getAlbumSmallImg();
        }
        return toUri(url);
    }

    private static Uri toUri(String url) {
        return TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
    }
}
