/*
 * Keeps one Playable and its lyrics, and shows them in a title line, a lyrics text and a
 * related-songs button, all built in code. setPlayable clears the old lyrics and starts an
 * AsyncTask that reads them from the item's file path; its result is used only if that item is
 * still shown. start registers the preference listener once and reloads lyrics that a stop
 * interrupted; stop unregisters the listener and cancels any read. Being expanded changes only the
 * lyrics text's maximum lines.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.utils.MetaParser;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

/**
 * The lyrics of the playing item under the album art: collapsed it shows the first lines, a tap
 * expands it to the full lyrics (and a tap collapses it again). Local files bring their lyrics
 * (.lrc beside the file, or the tag's); other items show "No lyrics". It shows only while lyrics
 * are switched on (PlayerController's lyrics button, pref PlayerController.PREF_LYRIC_ON), which it
 * follows between start and stop.
 */
public class LyricView extends LinearLayout {
    private static final String TAG = "LyricView";

    /**
     * Lines shown while collapsed; the "No lyrics" placeholder always gets one line instead.
     */
    private static final int COLLAPSED_LINES = 2;

    /**
     * Told when the lyrics expand or collapse, or when a read returns text; this view's only call
     * to onLyricRecciveds passes a null menuId.
     */
    public interface OnLyricToggleListener {
        void onLyricOpens(Playable playable);

        void onLyricCloses(Playable playable);

        void onLyricRecciveds(Playable playable, String menuId);
    }

    /**
     * Told with R.string.player_lyric_related_songs and the current Playable when the
     * related-songs button is tapped.
     */
    public interface OnLyricMenuClickListener {
        void OnLyricMenuClicked(int menuIdRes, Object data);
    }

    /**
     * Told with the title view's id and the current Playable, which may be null, when the title is
     * tapped.
     */
    public interface OnLyricTitleClickListener {
        void onLyricTitleClicked(int viewId, Object data);
    }

    private final TextView titleView;
    private final TextView lyricText;
    /**
     * The item whose title shows; a read's result is used only while this equals the loader's
     * target.
     */
    private Playable playable;
    private String lyrics;
    private boolean expanded = false;
    /**
     * Keeps prefListener from being registered or unregistered twice.
     */
    private boolean started = false;
    private boolean expandable = true;
    /**
     * Set when stop() cancels a read still running, so the next start() reads the lyrics again
     * even for the same item.
     */
    private boolean reloadLyrics = false;
    /**
     * The read in flight, or null when there is none; setPlayable, stop and the task's own
     * onPostExecute clear it.
     */
    private LyricLoader loader;

    private OnLyricToggleListener toggleListener;
    private OnLyricMenuClickListener menuClickListener;
    private OnLyricTitleClickListener titleClickListener;

    /**
     * Kept in a field so stop() unregisters the same instance that start() registered; only the
     * lyrics switch key changes visibility.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (PlayerController.PREF_LYRIC_ON.equals(key)) {
                updateVisibility();
            }
        }
    };

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 8dp on each side: at density 2.0 this is 16px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setId(R.id.lyric_title);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setSingleLine(true);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onLyricTitleClicked(v.getId(), playable);
                }
            }
        });
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        lyricText = new TextView(context);
        lyricText.setId(R.id.lyric_text);
        lyricText.setTextColor(0xFFE0E0E0);
        addView(lyricText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView relatedButton = new TextView(context);
        relatedButton.setId(R.id.lyric_related_songs);
        relatedButton.setText(R.string.player_lyric_related_songs);
        relatedButton.setTextColor(0xFF00CD3C);
        relatedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.OnLyricMenuClicked(R.string.player_lyric_related_songs, playable);
                }
            }
        });
        addView(relatedButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // A tap on the row outside the title and button, which take their own clicks, toggles the
        // lyrics; with expandable false it does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expandable) {
                    return;
                }
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        // Shows the "No lyrics" placeholder until a Playable's lyrics arrive.
        showLyrics();
    }

    public void setOnLyricToggleListener(OnLyricToggleListener l) {
        toggleListener = l;
    }

    public void setOnLyricRelatedeSongClickListener(OnLyricMenuClickListener l) {
        menuClickListener = l;
    }

    public void setOnLyricArtistClickListener(OnLyricTitleClickListener l) {
        titleClickListener = l;
    }

    /** Starts following the lyrics switch and shows the item's lyrics. */
    public void start(Playable playable) {
        if (!started) {
            started = true;
            MelonPrefs.getInstance().registerOnSharedPreferenceChangeListener(prefListener);
        }
        // reloadLyrics forces a new read when the last stop cut one short; otherwise the same item
        // keeps the lyrics it has.
        setPlayable(playable, reloadLyrics);
        // Reads the switch now, since changes made while stopped were not heard.
        updateVisibility();
    }

    public void stop() {
        if (started) {
            started = false;
            MelonPrefs.getInstance().unregisterOnSharedPreferenceChangeListener(prefListener);
        }
        // A read cut short leaves lyrics null, so reloadLyrics asks the next start to read again;
        // a read that finished keeps its lyrics.
        if (loader != null) {
            loader.cancel(true);
            loader = null;
            reloadLyrics = true;
        }
    }

    /**
     * Sets the full lyrics (true) or the first lines (false) without telling the toggle listener,
     * e.g. as the screen starts.
     */
    public void setVisibleState(boolean expand) {
        expanded = expand;
        showLyrics();
    }

    private void updateVisibility() {
        // The switch counts as on while the pref is unset.
        boolean lyricOn = MelonPrefs.getInstance().getBoolean(PlayerController.PREF_LYRIC_ON, true);
        setVisibility(lyricOn ? VISIBLE : GONE);
    }

    public Playable getPlayable() {
        return playable;
    }

    /**
     * Shows the lyrics of the item; they are read again only for another item or when force is
     * set.
     */
    public void setPlayable(Playable newPlayable, boolean force) {
        // Compared with Playable.equals; a null current item never counts as the same, so the
        // first call always resets.
        boolean same = playable != null && playable.equals(newPlayable);
        playable = newPlayable;
        // The title follows the new item even when its lyrics are kept.
        titleView.setText(newPlayable != null ? newPlayable.getSongName() : "");
        if (same && !force) {
            return;
        }
        // Lyrics are cleared before the read, so the placeholder shows while it runs and stays for
        // items with no local file.
        lyrics = null;
        reloadLyrics = false;
        showLyrics();
        // Cancelling the older read keeps its result from replacing the new item's; onPostExecute
        // also checks the target.
        if (loader != null) {
            loader.cancel(true);
            loader = null;
        }
        // Only local files with a non-empty data path are read; the path goes to
        // MetaParser.readLyrics on a background thread.
        if (newPlayable != null && newPlayable.hasLocalFile() && !TextUtils.isEmpty(newPlayable.getData())) {
            loader = new LyricLoader(newPlayable);
            loader.execute(newPlayable.getData());
        }
    }

    /** Whether a tap expands and collapses the lyrics; expand() and collapse() act either way. */
    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        // If already expanded, returns without telling the listener again.
        if (expanded) {
            return;
        }
        expanded = true;
        showLyrics();
        if (toggleListener != null) {
            toggleListener.onLyricOpens(playable);
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        showLyrics();
        if (toggleListener != null) {
            toggleListener.onLyricCloses(playable);
        }
    }

    public String getLyrics() {
        return lyrics;
    }

    private void showLyrics() {
        // Null or empty lyrics show the placeholder on one line, whatever the expanded state.
        if (TextUtils.isEmpty(lyrics)) {
            lyricText.setText(R.string.player_no_lyrics);
            lyricText.setMaxLines(1);
            return;
        }
        lyricText.setText(lyrics);
        // Expanded lifts the line limit; collapsed keeps COLLAPSED_LINES lines.
        lyricText.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    private class LyricLoader extends AsyncTask<String, Void, String> {
        private final Playable target;

        LyricLoader(Playable target) {
            this.target = target;
        }

        @Override
        protected String doInBackground(String... paths) {
            return MetaParser.readLyrics(paths[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared first, so a later stop() does not mark a finished read for reload.
            loader = null;
            // Drops a result for an item that was replaced after the read began.
            if (!target.equals(playable)) {
                return;
            }
            LogU.d(TAG, "lyrics read: " + (result != null ? result.length() : 0) + " chars");
            lyrics = result;
            showLyrics();
            // A null result still turns the view back to the placeholder, but the listener is told
            // only when the read returned non-null.
            if (toggleListener != null && result != null) {
                toggleListener.onLyricRecciveds(target, null);
            }
        }
    }
}
