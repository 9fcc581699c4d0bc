/*
 * Wraps the content resolver so a failing provider gives a null cursor instead of an exception,
 * and builds a media store lookup of audio rows by file path on top of it. It also drives the
 * music stream volume through AudioManager; the raise and lower helpers post VolumeChanged so
 * volume views refresh. Callers close any cursor returned.
 */
package com.brametro.melon.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.utils.log.LogU;

/**
 * Media store queries and the music stream's volume.
 */
public class MusicUtils {
    private static final String TAG = "MusicUtils";

    /**
     * Queries the content resolver; null when the provider refuses or fails.
     */
    public static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // A provider may throw, e.g. SecurityException without storage permission; any
        // RuntimeException becomes null, so callers check for null as well as for an empty cursor.
        try {
            return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (RuntimeException e) {
            LogU.w(TAG, "query() " + uri + ": " + e);
            return null;
        }
    }

    /**
     * The media store's audio rows for the given file paths.
     */
    public static Cursor fetchMediaStoreAudioCursor(Context context, String[] paths) {
        // An empty list would build the invalid "IN ()", so the method returns null before
        // querying.
        if (paths == null || paths.length == 0) {
            return null;
        }
        // One placeholder per path, bound from paths, so no path needs escaping; e.g. two paths
        // give "_data IN (?,?)".
        StringBuilder where = new StringBuilder(MediaStore.Audio.Media.DATA).append(" IN (");
        for (int i = 0; i < paths.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(")");
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where.toString(), paths,
                MediaStore.Audio.Media.TITLE_KEY);
    }

    private static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getMaxVolume(Context context) {
        return getAudioManager(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getVolume(Context context) {
        return getAudioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Context context, int volume) {
        // Flag 0 changes the level with no system volume UI; no VolumeChanged event is posted
        // here.
        getAudioManager(context).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * Tells the views that show the volume that it changed.
     */
    public static void updateVolumeSettings(Context context) {
        EventBusHelper.post(new EventPlayback.VolumeChanged());
    }

    public static void volumeUp(Context context) {
        getAudioManager(context).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        updateVolumeSettings(context);
    }

    public static void volumeDown(Context context) {
        getAudioManager(context).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
        updateVolumeSettings(context);
    }
}
