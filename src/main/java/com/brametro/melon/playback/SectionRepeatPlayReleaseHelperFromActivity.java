package com.brametro.melon.playback;

import android.app.Activity;
import android.content.DialogInterface;

import com.brametro.melon.utils.PlayModeHelper;

/**
 * Asks the user, over the activity, to turn off the playlist's section repeat before a new play:
 * confirmed, the repeat is released and the listener's onConfirm runs; else onCancel.
 */
public class SectionRepeatPlayReleaseHelperFromActivity {

    public interface SectionRepeatPlayReleaseHelperFromActivityListener {
        void onConfirm();

        void onCancel();
    }

    public SectionRepeatPlayReleaseHelperFromActivity(final Playlist playlist, final Activity activity,
            final SectionRepeatPlayReleaseHelperFromActivityListener listener) {
        PlayModeHelper.showSectionRepeatInterruptPopup(activity, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    PlayModeHelper.releaseSectionRepeatMode(activity, playlist);
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}
