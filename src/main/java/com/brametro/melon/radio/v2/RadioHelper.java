package com.brametro.melon.radio.v2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.net.v4x.response.RadioMyCustomChnlRes;
import com.brametro.melon.playback.Player;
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

    /** The member's "recommended for me" channel as last fetched; null when not fetched. */
    private static RadioMyCustomChnlRes sMyCustomChannel;

    public static RadioMyCustomChnlRes getMyCustomChannel() {
        return sMyCustomChannel;
    }

    public static void setMyCustomChannel(RadioMyCustomChnlRes myCustomChannel) {
        sMyCustomChannel = myCustomChannel;
    }

    /**
     * Shows in the screen's playing bar ({@code R.id.radio_playing}) the radio channel that plays
     * now; hides the bar when no radio channel plays.
     */
    public static void refreshPlayStatus(View rootView) {
        if (rootView == null) {
            return;
        }
        View bar = rootView.findViewById(R.id.radio_playing);
        if (bar == null) {
            return;
        }
        Player player = Player.getInstance();
        RadioChannelInfo channelInfo = Playlist.getMelonRadioMusics().getChannelInfo();
        boolean radioPlaying = channelInfo != null && Player.getCurrentPlaylist() == Playlist.getMelonRadioMusics()
                && player.isPlaying(false);
        bar.setVisibility(radioPlaying ? View.VISIBLE : View.GONE);
        if (radioPlaying && bar instanceof TextView) {
            ((TextView) bar).setText(channelInfo.channelName);
        }
    }

    /** Hides the screen's playing bar while the screen is stopped. */
    public static void releasePlayStatus(View rootView) {
        if (rootView == null) {
            return;
        }
        View bar = rootView.findViewById(R.id.radio_playing);
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    public static void updatePlayingView(View rootView) {
        refreshPlayStatus(rootView);
    }

    public static void releasePlayingView(View rootView) {
        releasePlayStatus(rootView);
    }
}
