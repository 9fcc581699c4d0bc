package com.brametro.melon.playback;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The video surface shared by the players: a surface view made for a video, handed to the
 * playback service while it exists, and the listener told of display changes.
 */
public class MultiPlayer {
    private static IPlayerEventDisplayListener sDisplayChangeListener;

    /**
     * A surface view for the video; while its surface exists it is the playback service's display.
     * Null for an item that is not a video.
     */
    public static SurfaceView createSurfaceView(Activity activity, Playable playable) {
        if (activity == null || playable == null || !(playable.isTypeOfMv() || playable.isTypeOfAztalkMv())) {
            return null;
        }
        final SurfaceView view = new SurfaceView(activity);
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Player.getInstance().setSurfaceView(view, "surfaceCreated");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (Player.getInstance().getSurfaceView() == view) {
                    Player.getInstance().setSurfaceView(null, "surfaceDestroyed");
                }
            }
        });
        return view;
    }

    public static void setDisplayChangeListener(IPlayerEventDisplayListener listener) {
        sDisplayChangeListener = listener;
    }

    /** Tells the listener set last that the player's display changed. */
    static void notifyDisplayChange(IPlayer player, int width, int height) {
        IPlayerEventDisplayListener listener = sDisplayChangeListener;
        if (listener != null) {
            listener.onDisplayChange(player, width, height);
        }
    }
}
