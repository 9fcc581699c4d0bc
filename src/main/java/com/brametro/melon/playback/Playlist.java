/*
 * Keeps one shared Playlist per numeric id in a static map and defines the list,
 * playback-position, repeat and shuffle operations that concrete playlists implement. Callers
 * reach instances through findPlaylist or the typed getters; a missing id is created once by
 * registerPlaylist, under the class lock, and then cached for later calls. Concrete subclasses
 * hold the items and the navigation state. The static helpers flushAll and
 * getSectionRepeatPlaylist only reach playlists that have already been registered.
 */
package com.brametro.melon.playback;

import android.content.Context;
import android.net.Uri;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.AddPosition;
import com.brametro.melon.types.Song;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 * playlist management class. 
 *  it has various abstract methods of three main tasks. - list managing, playback changes, play option 
 *  and also defines method for playing next and play previous based decided by repeat mode, 
 *  Also defines methods to add songs to playlist can be used in derive Playlist.
 *  such like setAddPlayOption, requestAdd and move.
 *  
 *  etc classes. DbPlaylist, MelonRadioPlaylist
 * </pre>
 */
public abstract class Playlist implements List<Playable> {
    /**
     * Log tag passed to LogU by the constructor and by registerPlaylist.
     */
    private static final String TAG = "Playlist";

    /**
     * Id of the placeholder playlist that is cached in EMPTY. isAudioList treats it as not audio.
     */
    public static final int PLAYLIST_ID_EMPTY = -1;

    public static final int PLAYLIST_ID_MUSIC = 0;
    public static final int PLAYLIST_ID_VIDEO = 1;
    public static final int PLAYLIST_ID_MELONRADIO = 2;
    public static final int PLAYLIST_ID_PLAYLIST = 3;
    public static final int PLAYLIST_ID_EDU = 4;
    public static final int PLAYLIST_ID_TEMP = 5;

    /**
     * Every id that registerPlaylist accepts; any other value makes it throw.
     */
    public static final int[] PLAYLIST_IDS = {
        Playlist.PLAYLIST_ID_EMPTY,
        Playlist.PLAYLIST_ID_MUSIC,
        Playlist.PLAYLIST_ID_VIDEO,
        Playlist.PLAYLIST_ID_MELONRADIO,
        Playlist.PLAYLIST_ID_PLAYLIST,
        Playlist.PLAYLIST_ID_EDU,
        Playlist.PLAYLIST_ID_TEMP
    };

    public static final int ORDER_MY_PREFERENCE = 0;
    public static final int ORDER_MOSTLY = 1;
    public static final int ORDER_RECENTLY = 2;
    public static final int ORDER_ARTIST_NAME = 3;
    public static final int ORDER_SONG_NAME = 4;
    /**
     * Shares the value 1 with ORDER_MOSTLY, so a sort type of 1 cannot tell the two apart.
     */
    public static final int ORDER_LECTURE_NAME = ORDER_MOSTLY;
    public static final int ORDER_ALBUM_NAME = 5;

    public static final int REPEAT_MODE_NONE = 0;
    /**
     * The values are not in order of breadth: ONE is 2 and ALL is 1, so compare against the
     * constants rather than by size.
     */
    public static final int REPEAT_MODE_ONE = 2;
    public static final int REPEAT_MODE_ALL = 1;

    /**
     * Filled by the static block below; because sPlaylistMap is declared earlier, it already
     * exists when that block calls findPlaylist.
     */
    public static final Playlist EMPTY;

    /**
     * The video repeat modes reuse the values 0, 1 and 2 of the audio repeat modes, so a stored
     * mode only makes sense together with the list type.
     */
    public static final int REPEAT_MODE_VIDEO_ONCE = 0;

    /** repeat mode of whole list once */
    public static final int REPEAT_MODE_VIDEO_WHOLE_ONCE = 1;

    public static final int REPEAT_MODE_VIDEO_ONE = 2;

    /**
     * Cache of created playlists by id. Access goes through the Playlist.class lock in
     * findPlaylist and registerPlaylist.
     */
    private static final HashMap<Integer, Playlist> sPlaylistMap = new HashMap<Integer, Playlist>();
    protected boolean mNeedsSendUpdateListNotify;
    protected boolean mNeedsStorageSync;
    protected int mPlaylistId;

    static {
        EMPTY = findPlaylist(PLAYLIST_ID_EMPTY);
    }

    protected Playlist(int playlistId, boolean needsStorageSync, boolean needsSendUpdateListNotify) {
        mPlaylistId = playlistId;
        mNeedsStorageSync = needsStorageSync;
        mNeedsSendUpdateListNotify = needsSendUpdateListNotify;

        LogU.d(TAG, "constructor - playlistId:" + playlistId);
    }

    /**
     * Lookup and creation happen under the same lock, so two threads asking for a new id get one
     * shared instance. An unsupported id throws from registerPlaylist.
     */
    public static Playlist findPlaylist(int playlistId) {
        synchronized (Playlist.class) {
            Playlist playlist = sPlaylistMap.get(playlistId);
            if (playlist == null) {
                playlist = registerPlaylist(MelonAppBase.getContext(), playlistId);
            }
            return playlist;
        }
    }

    /**
     * Iterates the map's live values view, so only playlists created so far are flushed.
     */
    public static void flushAll() {
        for (Playlist p : getRegisteredPlaylists()) {
            p.flush();
        }
    }

    public static Playlist getEducations() {
        return findPlaylist(PLAYLIST_ID_EDU);
    }

    /**
     * The cast holds because registerPlaylist builds a MelonRadioPlaylist for this id.
     */
    public static MelonRadioPlaylist getMelonRadioMusics() {
        return (MelonRadioPlaylist) findPlaylist(PLAYLIST_ID_MELONRADIO);
    }

    public static Playlist getMusics() {
        return findPlaylist(PLAYLIST_ID_MUSIC);
    }

    public static Playlist getPlaylist(int id) {
        return findPlaylist(id);
    }

    public static NowPlaylistPlaylist getPlaylistMusics() {
        return (NowPlaylistPlaylist) findPlaylist(PLAYLIST_ID_PLAYLIST);
    }

    /**
     * Returns the HashMap's values view, not a copy, so later registrations show up in it.
     */
    public static Collection<Playlist> getRegisteredPlaylists() {
        return sPlaylistMap.values();
    }

    /**
     * Returns the first registered playlist with section repeat on, or null when none is. HashMap
     * order is unspecified, so if several have it on, which one is returned is not fixed.
     */
    public static Playlist getSectionRepeatPlaylist() {
        Collection<Playlist> playlists = getRegisteredPlaylists();
        if (!playlists.isEmpty()) {
            for (Playlist p : playlists) {
                if (p.isSectionRepeatOn()) {
                    return p;
                }
            }
        }
        return null;
    }

    public static Playlist getTemp() {
        return findPlaylist(PLAYLIST_ID_TEMP);
    }

    public static Playlist getVideos() {
        return findPlaylist(PLAYLIST_ID_VIDEO);
    }

    private static Playlist registerPlaylist(Context context, int playlistId) {
        Playlist playlist;
        // Re-entering the class lock that findPlaylist already holds is allowed, because Java
        // monitors are reentrant.
        synchronized (Playlist.class) {

            LogU.d(TAG, "registerPlaylist - playlistId: " + playlistId + ", context: " + context);

            switch (playlistId) {
                case PLAYLIST_ID_EMPTY:
                    // EMPTY and TEMP pass false for both flags, while MUSIC, VIDEO and EDU pass
                    // true.
                    playlist = DbPlaylist.createOrOpenPlaylist(context, playlistId, false, false);
                    break;
                case PLAYLIST_ID_EDU:
                    playlist = DbPlaylist.createOrOpenPlaylist(context, playlistId, true, true);
                    break;
                case PLAYLIST_ID_MELONRADIO:
                    playlist = new MelonRadioPlaylist(context);
                    break;
                case PLAYLIST_ID_MUSIC:
                    playlist = DbPlaylist.createOrOpenPlaylist(context, playlistId, true, true);
                    break;
                case PLAYLIST_ID_PLAYLIST:
                    // The now-playing list is built with storage sync on and update notifications
                    // off.
                    playlist = new NowPlaylistPlaylist(context, true, false);
                    break;
                case PLAYLIST_ID_VIDEO:
                    playlist = DbPlaylist.createOrOpenPlaylist(context, playlistId, true, true);
                    break;
                case PLAYLIST_ID_TEMP:
                    playlist = DbPlaylist.createOrOpenPlaylist(context, playlistId, false, false);
                    break;
                default:
                    throw new IllegalStateException("not supported playlistId: " + playlistId);
            }

            // Only reached after a successful switch case; an unsupported id throws before
            // anything is cached.
            sPlaylistMap.put(playlistId, playlist);
        }
        return playlist;
    }

    public abstract boolean canMoveToNext();

    /**
     * Valid range is 0 to size minus 1; for example, with 3 items, positions 0, 1 and 2 pass and 3
     * and -1 fail.
     */
    public boolean canMoveToPosition(int position) {
        return position < this.size() && position >= 0;
    }

    public abstract boolean canMoveToPrevious();

    public abstract void dump();

    public abstract void flush();

    public abstract Playable getCurrent();

    public abstract int getCurrentPosition();

    public abstract Playable getFirst();

    public int getId() {
        return mPlaylistId;
    }

    /**
     * Returns null instead of throwing when idx is outside the list, so callers must check for
     * null.
     */
    public Playable getItemSafely(int idx) {
        Playable p = null;
        try {
            p = get(idx);
        } catch (IndexOutOfBoundsException e) {
        }
        return p;
    }

    public abstract Playable getLast();

    public abstract int getMaxSize();

    public abstract int getNextPosition(boolean byUser);

    public abstract Uri getNotificationUri();

    public abstract int getPrevPosition(boolean byUser);

    public abstract int getRepeatMode();

    public abstract int getSectionRepeatEndPosition();

    public abstract List<Integer> getSectionRepeatList();

    public abstract int getSectionRepeatStartPosition();

    public abstract int getSortType();

    public abstract long getTimePosition();

    public abstract boolean hasNext();

    public abstract boolean hasPrevious();

    public abstract boolean isAllDcfMusic();

    public abstract boolean isAllLocalMusic();

    public boolean isAudioList() {
        // True for MUSIC, MELONRADIO, PLAYLIST and EDU; false for VIDEO, TEMP and the empty id -1.
        return PLAYLIST_ID_VIDEO != getId() && PLAYLIST_ID_TEMP != getId() && -1 != getId();
    }

    public abstract boolean isSectionRepeatOn();

    public abstract boolean isShuffleOn();

    /**
     * Copies the items that the filter accepts into a new list, in iteration order. A null filter
     * gives an empty list, not the whole playlist.
     */
    public List<Playable> list(Filter filter) {
        List<Playable> list = new ArrayList<Playable>(size());
        if (filter != null) {
            for (Playable item : this) {
                if (filter.accept(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public abstract void markDirty();

    public abstract void markFlushImmediately();

    public abstract void markShuffleDirty(Playable playable);

    public abstract void move(int oldPosition, int newPosition);

    public abstract Playable moveToNext(boolean byUser);

    public abstract boolean moveToPosition(int position);

    public abstract Playable moveToPrevious(boolean byUser);

    public abstract void notifyChange();

    public abstract void onMediaScanCompleted(Context context, String s, int count);

    public abstract void onMetaUpdated(Collection<Song> songList);

    public abstract int removeAll(int[] positions);

    public abstract int removeAllMatches(Playable playable);

    public abstract int removeRange(int fromPosition, int toPosition);

    public abstract List<Integer> requestAdd(List<? extends Playable> list, AddPosition addPosition, boolean byUser,
            boolean shouldPlay, boolean edu);

    public abstract void saveTimePosition(long timePosition, String data);

    public abstract void setAddPlayOption(AddPlayOption playOption);

    public abstract boolean setCurrent(int position);

    public abstract void setNotifyOnChange(boolean sendNotification);

    public abstract void setRepeatMode(int mode);

    public abstract void setSectionRepeatOn(int start, int end);

    public abstract void setShuffle(boolean shuffle);

    public abstract void setSortType(int sortType);

    public abstract void swap(int position1, int position2);

    /**
     * Predicate used by list(Filter) to choose which items are copied.
     */
    public static interface Filter {
        boolean accept(Playable playable);
    }

}
