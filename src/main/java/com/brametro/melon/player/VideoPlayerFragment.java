/*
 * The screen is built in a fixed order. newInstance sets the arguments, and onCreate reads the
 * full-screen flag into mIsFullScreen and registers this fragment for full-screen clicks.
 * onCreateView wraps the base's view in the screen layout's video frame, and onViewCreated adds
 * the info fragment if absent, then applies the flag. showFullScreen alone changes the frame
 * height, the info visibility and the base's views; the button and the EventPlayer handler both go
 * through it.
 */
package com.brametro.melon.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brametro.melon.R;
import com.brametro.melon.activity.BaseActivity;
import com.brametro.melon.eventbus.EventPlayer;
import com.brametro.melon.player.video.VideoInfoFragment;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The video player screen: the video (VideoPlayerFragmentBase) over its info and tabs
 * (VideoInfoFragment). Opened with Player's MV arguments (argVideoId, argMenuId,
 * argVisibleSnsPopup, argFullscreen). The full-screen button and the video container events
 * (EventPlayer) switch full screen; the finish event closes the screen.
 */
public class VideoPlayerFragment extends VideoPlayerFragmentBase implements VideoPlayerFragmentBase.OnFullScreenBtnClickListener {
    private static final String TAG = "VideoPlayerFragment";
    /**
     * Also read by the EXPAND event, so a screen opened full screen stays full screen.
     */
    private static final String ARG_FULLSCREEN = "argFullscreen";

    public static VideoPlayerFragment newInstance(Bundle args) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        // An empty Bundle replaces null, so a fragment made here always has arguments for
        // onViewCreated to copy.
        fragment.setArguments(args != null ? args : new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFullScreen = getArguments() != null && getArguments().getBoolean(ARG_FULLSCREEN, false);
        // Must be set before any click so onFullScreenButtonClicked receives them.
        setOnFullScreenBtnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View screen = inflater.inflate(R.layout.video_player_screen, container, false);
        ViewGroup frame = (ViewGroup) screen.findViewById(R.id.video_player_frame);
        // The base's view goes inside the frame, so the height set in showFullScreen sizes the
        // video.
        frame.addView(super.onCreateView(inflater, frame, savedInstanceState));
        return screen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager restores the info fragment, so it is added only when
        // absent to avoid a second copy. commitNow makes it present before showFullScreen and
        // getInfoFragment run.
        if (getChildFragmentManager().findFragmentById(R.id.video_info_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.video_info_container, VideoInfoFragment.newInstance(new Bundle(getArguments())))
                    .commitNow();
        }
        // Reapplies the stored state each time the view is made, for example after a configuration
        // change.
        showFullScreen(mIsFullScreen);
    }

    /** Full screen gives the whole screen to the video and hides its info. */
    private void showFullScreen(boolean fullScreen) {
        // Stored so the EXPAND event can tell whether the screen is full now.
        mIsFullScreen = fullScreen;
        View frame = findViewById(R.id.video_player_frame);
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        // For example, full screen gives MATCH_PARENT; otherwise the frame takes the
        // video_player_height dimension in pixels.
        params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                : getResources().getDimensionPixelSize(R.dimen.video_player_height);
        frame.setLayoutParams(params);
        ViewUtils.showWhen(findViewById(R.id.video_info_container), !fullScreen);
        // Rebuilds the base's views for the current orientation so they fit the new frame size.
        buildViews(getResources().getConfiguration().orientation);
    }

    @Override
    public void onFullScreenButtonClicked(boolean fullScreen) {
        LogU.d(TAG, "onFullScreenButtonClicked() was full screen: " + fullScreen);
        // The argument is the state before the click, so it is inverted: true leaves full screen.
        showFullScreen(!fullScreen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPlayer event) {
        // Events can still arrive after the fragment is gone; they are then ignored.
        if (!isFragmentValid()) {
            return;
        }
        switch (event.eventType) {
            case EventPlayer.FULLSCREEN_VIDEO_PLAYER:
                showFullScreen(true);
                break;
            case EventPlayer.EXPAND_VIDEO_PLAYER:
                // Leaves full screen only if it is full now and the arguments did not open it full
                // screen.
                if (mIsFullScreen && !(getArguments() != null && getArguments().getBoolean(ARG_FULLSCREEN, false))) {
                    showFullScreen(false);
                }
                break;
            case EventPlayer.FINISH_VIDEO_PLAYER:
                // Closed only while it is the screen on top; a screen opened over it stays.
                if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).getCurrentFragment() == this) {
                    LogU.d(TAG, "finish: " + event.reason);
                    // Closes the screen the same way the back key would.
                    performBackPress();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean shouldShowMiniPlayer() {
        // The video itself is on screen here, so no mini player is shown over it.
        return false;
    }

    /** The info below the video. */
    public Fragment getInfoFragment() {
        // Null until onViewCreated has added the info fragment.
        return getChildFragmentManager().findFragmentById(R.id.video_info_container);
    }
}
