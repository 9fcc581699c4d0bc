/*
 * Shows a one-item checkbox dialog for feed notifications, backed by a boolean in the default
 * shared preferences that defaults to on. The checkbox state lives in a one-element array, which
 * the dialog and all three handlers share. OK saves that state and reports it. The cancel button
 * and any dismissal without a button report null and leave the stored value untouched, so a caller
 * must treat null differently from false.
 */
package com.brametro.melon.fragments.main.feed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.brametro.melon.R;
import com.brametro.melon.sns.model.Sharable;

/**
 * The feed's notification setting: turns feed notifications on or off.
 */
public class PushSetting2Fragment {
    /**
     * A missing value counts as enabled, because of the true default read below.
     */
    private static final String PREF_FEED_PUSH = "feedPushEnabled";

    /**
     * Asks whether to receive feed notifications; the listener gets the chosen value, or null
     * when the question is cancelled.
     */
    public static void show(Activity activity, final Sharable.OnResultListener listener) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The array serves as the dialog's checked-items array, with index 0 for the single item.
        // It also lets the anonymous handlers change a value that a final local could not hold.
        final boolean[] enabled = {prefs.getBoolean(PREF_FEED_PUSH, true)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.feed_push_setting_title)
                .setMultiChoiceItems(new CharSequence[] {activity.getString(R.string.feed_push_setting_item)}, enabled,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // The only item is at index 0, so the change goes to that slot.
                                // Toggling alone saves nothing.
                                enabled[0] = isChecked;
                            }
                        })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is written only here, so a toggled checkbox that is then
                        // cancelled is lost.
                        prefs.edit().putBoolean(PREF_FEED_PUSH, enabled[0]).apply();
                        listener.onResult(enabled[0]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResult(null);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // This covers leaving the dialog without a button, such as pressing back.
                        // It gives the same null result as the cancel button.
                        listener.onResult(null);
                    }
                })
                .show();
    }
}
