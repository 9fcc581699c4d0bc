package com.brametro.melon.radio.v2;

import android.text.TextUtils;
import android.widget.ImageView;

import com.brametro.melon.playback.Playlist;
import com.bumptech.glide.Glide;

/**
 * Helpers for the radio channels: whether a channel plays, and the channel's image as background.
 */
public class RadioHelper {

    public static boolean isPlayable(RadioChannelInfo channelInfo) {
        return channelInfo != null && channelInfo.isPlayable;
    }

    /**
     * Shows the image of the radio channel being played in the view; nothing when it has none.
     */
    public static void applyRadioBackground(ImageView view) {
        if (view == null) {
            return;
        }
        RadioChannelInfo channelInfo = Playlist.getMelonRadioMusics().getChannelInfo();
        String url = channelInfo == null ? null : channelInfo.imageUrl;
        if (TextUtils.isEmpty(url)) {
            clearRadioBackground(view);
            return;
        }
        Glide.with(view.getContext()).load(url).into(view);
    }

    /**
     * Drops the radio image from the view (and its pending load).
     */
    public static void clearRadioBackground(ImageView view) {
        if (view == null) {
            return;
        }
        Glide.clear(view);
        view.setImageDrawable(null);
    }
}
