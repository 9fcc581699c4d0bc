/*
 * Shows a confirmation dialog and, on OK, adds the artist id to a string set in the default shared
 * preferences, then passes the id to the listener. The preference key is the fixed prefix with the
 * reason appended, so each reason keeps its own blocked set. Cancel only closes the dialog and
 * never calls the listener.
 */
package com.brametro.melon.fragments.main.feed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.brametro.melon.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Blocking an artist's news in the feed.
 */
public class PlaylistFragment {
    /**
     * Used as the reason argument, this gives the key "blockedArtistsfeed".
     */
    public static final String BLOCK_REASON_FEED = "feed";

    private static final String PREF_BLOCKED_ARTISTS = "blockedArtists";

    public interface OnBlockResultListener {
        void onBlockResult(String result);
    }

    /**
     * Asks to block the artist; once confirmed the artist is kept in the blocked set and the
     * listener gets the artist id.
     */
    public static void showBlockArtist(Activity activity, final String artistId, String artistName, final String reason,
            final OnBlockResultListener listener) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.feed_block_artist_confirm, artistName))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored set is copied into a new HashSet because Android forbids
                        // changing the instance that getStringSet returns. When nothing is stored
                        // yet, the copy starts empty.
                        Set<String> blocked = new HashSet<String>(prefs.getStringSet(PREF_BLOCKED_ARTISTS + reason, new HashSet<String>()));
                        // A duplicate id leaves the set unchanged, but the set is still written
                        // and the listener is still called.
                        blocked.add(artistId);
                        prefs.edit().putStringSet(PREF_BLOCKED_ARTISTS + reason, blocked).apply();
                        // The listener must not be null. apply updates the in-memory preferences
                        // at once, so the listener can already read the new set.
                        listener.onBlockResult(artistId);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
