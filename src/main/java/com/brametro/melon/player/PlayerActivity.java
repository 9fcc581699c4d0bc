package com.brametro.melon.player;

import android.app.Activity;

import com.brametro.melon.MusicBrowserActivity;

/**
 * The activities the player screens open: the cover (QuickCircle) player's playlist is the app's
 * now-playing list in the main activity.
 */
public class PlayerActivity {
    public static final Class<? extends Activity> qPlaylistActivityClass = MusicBrowserActivity.class;
}
