/*
 * Supplies the custom control view for a Google Cast route dialog and keeps it in step with
 * playback. When the view is created it inflates one layout and picks one of three sections
 * (empty, music video or song) from the current playable. The chosen section's views are stored in
 * shared fields, which the later update methods read without knowing which section is showing.
 * Between onStart and onStop the dialog is registered on the event bus, so play-status and remote
 * play/pause events refresh the track text or the play/pause icon.
 */
package com.brametro.melon.player.googlecast;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.MediaRouteControllerDialog;
import com.brametro.melon.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventRemotePlayer;
import com.brametro.melon.playback.ConnectionType;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields point into whichever section onCreateMediaControlView chose; for the empty
 * section only container is set and the rest stay null.
 */
public class MelonMediaRouteControllerDialog extends MediaRouteControllerDialog {
    private ImageView albumImage;
    private TextView titleText;
    private TextView artistText;
    private ImageButton playPauseButton;
    private LinearLayout container;

    public MelonMediaRouteControllerDialog(Context context) {
        super(context);
    }

    private void bindPlayPauseListener() {
        if (playPauseButton != null) {
            // A tap toggles playback only while the player's connection type is GoogleCast;
            // otherwise the click does nothing.
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Player player = Player.getInstance();
                    if (player != null && player.getConnectionType() == ConnectionType.GoogleCast) {
                        player.toggle(true);
                    }
                }
            });
        }
    }

    /**
     * Only the container is bound here, and titleText stays null, which the play-status handler
     * checks before updating.
     */
    private void initEmptyView(View controlView) {
        container = (LinearLayout) controlView.findViewById(R.id.cast_empty);
        container.setVisibility(View.VISIBLE);
    }

    private void initSongViews(View controlView) {
        // Song and music-video sections bind the same fields from different view ids, so
        // updateTrackInfo and updatePlayPauseButton work for either one.
        container = (LinearLayout) controlView.findViewById(R.id.cast_song);
        albumImage = (ImageView) controlView.findViewById(R.id.image_album_art);
        titleText = (TextView) controlView.findViewById(R.id.text_title);
        artistText = (TextView) controlView.findViewById(R.id.text_artist);
        playPauseButton = (ImageButton) controlView.findViewById(R.id.button_play_pause);
    }

    private void initMvViews(View controlView) {
        container = (LinearLayout) controlView.findViewById(R.id.cast_mv);
        albumImage = (ImageView) controlView.findViewById(R.id.mv_image_album_art);
        titleText = (TextView) controlView.findViewById(R.id.mv_text_title);
        artistText = (TextView) controlView.findViewById(R.id.mv_text_artist);
        playPauseButton = (ImageButton) controlView.findViewById(R.id.mv_button_play_pause);
    }

    private void updateTrackInfo(Playable item) {
        // Needs a non-null item and a song or music-video section already bound, since titleText
        // and artistText are used without a null check.
        container.setVisibility(View.VISIBLE);

        if (albumImage != null) {
            Glide.with(albumImage.getContext())
                    .load(item.getAlbumSmallImg())
                    .into(albumImage);
        }

        // Music videos show their MV name as the title, songs show their song name.
        if (item.isTypeOfMv()) {
            titleText.setText(item.getMvname());
        } else {
            titleText.setText(item.getSongName());
        }

        artistText.setText(item.getArtist());

        updatePlayPauseButton();
    }

    private void updatePlayPauseButton() {
        // The icon follows isPlaying(true) only while connected over GoogleCast; for any other
        // connection the current icon is left unchanged.
        Player player = Player.getInstance();
        if (player != null && Player.getInstance().getConnectionType() == ConnectionType.GoogleCast) {
            if (player.isPlaying(true)) {
                playPauseButton.setBackgroundResource(R.drawable.mr_media_pause_light);
            } else {
                playPauseButton.setBackgroundResource(R.drawable.mr_media_play_light);
            }
        }
    }

    @Override
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        // The section is chosen once here: if the dialog opens with nothing playing, it keeps the
        // empty section even when a track starts later, because the play-status handler skips
        // updates while titleText is null.
        View controlView = inflater.inflate(R.layout.melon_my_mr_media_control, null);

        Playable currentItem = Player.getCurrentPlayable();
        if (currentItem == null) {
            initEmptyView(controlView);
        } else if (currentItem.isTypeOfMv()) {
            initMvViews(controlView);
            updateTrackInfo(currentItem);
            bindPlayPauseListener();
        } else { // isSong
            initSongViews(controlView);
            updateTrackInfo(currentItem);
            bindPlayPauseListener();
        }

        return controlView;
    }

    // 재생정보변경 시
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayStatus status) {
        Playable currentItem = Player.getCurrentPlayable();
        // The empty section has no track views to fill.
        if (EventPlayStatus.CHANGED.equals(status) && currentItem != null && titleText != null) {
            updateTrackInfo(currentItem);
        }
    }

    // 재생, 일시정지 시
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventRemotePlayer event) {
        // Only PLAY and PAUSE change the icon; every other remote event type is ignored.
        switch (event.getType()) {
            case PAUSE:
            case PLAY:
                updatePlayPauseButton();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // dialog is started.
        EventBusHelper.register(this);
    }

    @Override
    protected void onStop() {
        EventBusHelper.unregister(this);
        super.onStop();
    }
}
