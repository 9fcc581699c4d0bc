package com.brametro.melon.playback;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.AddPosition;
import com.brametro.melon.constants2.ContentUris2;
import com.brametro.melon.types.Song;
import com.brametro.melon.userstore.MelonDb;
import com.brametro.melon.userstore.MelonDbHelper;
import com.brametro.melon.utils.FilenameUtils;
import com.brametro.melon.utils.log.LogU;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

/**
 * A playlist kept in memory with its current position, repeat, shuffle, section-repeat and sort
 * state. A list made with needsStorageSync is read from MelonDb when it is opened, and every
 * change to its items (order included), its current position, repeat, shuffle and sort state is
 * written back to MelonDb at once (markFlushImmediately / flush). Section repeat and the time
 * position stay in memory. Changes made through iterator(), listIterator() or subList() are not
 * stored.
 */
public class DbPlaylist extends Playlist {
    private static final String TAG = "DbPlaylist";
    private static final int MAX_SIZE = 1000;
    private static final Gson GSON = new Gson();

    protected final Context mContext;
    private final ArrayList<Playable> mItems = new ArrayList<Playable>();
    private final Random mRandom = new Random();
    private int mCurrentPosition = -1;
    private int mRepeatMode = REPEAT_MODE_NONE;
    private boolean mShuffle;
    private int mSectionStart = -1;
    private int mSectionEnd = -1;
    private int mSortType = ORDER_MY_PREFERENCE;
    private long mTimePosition;
    private AddPlayOption mAddPlayOption;
    /** The items (and so the state) differ from the stored ones. */
    private boolean mItemsDirty;
    /** The current position or a mode differs from the stored one. */
    private boolean mStateDirty;

    /**
     * Makes an empty list; a subclass that keeps its items in storage calls open() once it is
     * built.
     */
    protected DbPlaylist(Context context, int playlistId, boolean needsStorageSync, boolean needsSendUpdateListNotify) {
        super(playlistId, needsStorageSync, needsSendUpdateListNotify);
        mContext = context;
    }

    /**
     * A new list object for the id; with needsStorageSync it holds what MelonDb keeps for the id.
     */
    public static DbPlaylist createOrOpenPlaylist(Context context, int playlistId, boolean needsStorageSync,
            boolean needsSendUpdateListNotify) {
        DbPlaylist playlist = new DbPlaylist(context, playlistId, needsStorageSync, needsSendUpdateListNotify);
        playlist.open();
        return playlist;
    }

    // ---------------------------------------------------------------- storage

    /**
     * Reads the stored items in their order and the stored state into this list, when the list
     * keeps them in storage. Items whose stored form cannot be read are left out.
     */
    protected void open() {
        if (!mNeedsStorageSync) {
            return;
        }
        MelonDb db = MelonDbHelper.getInstance().open(MelonAppBase.getContext());
        try {
            mItems.clear();
            Cursor c = db.getPlaylistItems(mPlaylistId);
            try {
                while (c.moveToNext()) {
                    try {
                        Playable playable = GSON.fromJson(c.getString(0), Playable.class);
                        if (playable != null) {
                            mItems.add(playable);
                        }
                    } catch (JsonParseException e) {
                        LogU.w(TAG, "open - id:" + mPlaylistId + ", unreadable item: " + e);
                    }
                }
            } finally {
                c.close();
            }
            c = db.getPlaylistState(mPlaylistId);
            try {
                if (c.moveToFirst()) {
                    mCurrentPosition = canMoveToPosition(c.getInt(0)) ? c.getInt(0) : -1;
                    mRepeatMode = c.getInt(1);
                    mShuffle = c.getInt(2) != 0;
                    mSortType = c.getInt(3);
                    onStoredExtraLoaded(c.getString(4));
                }
            } finally {
                c.close();
            }
        } finally {
            MelonDbHelper.getInstance().close();
        }
        mItemsDirty = false;
        mStateDirty = false;
        LogU.d(TAG, "open - id:" + mPlaylistId + ", size:" + mItems.size() + ", current:" + mCurrentPosition);
    }

    /**
     * The subclass's own state to keep with the list's state; null when it has none.
     */
    protected String getStoredExtra() {
        return null;
    }

    /**
     * Takes back what getStoredExtra gave when the state was stored.
     */
    protected void onStoredExtraLoaded(String extra) {
    }

    /** The items changed: store them and the state now. */
    private void itemsChanged() {
        mItemsDirty = true;
        mStateDirty = true;
        flush();
    }

    /** The current position, a mode or the subclass's own state changed: store the state now. */
    protected void stateChanged() {
        mStateDirty = true;
        flush();
    }

    // ---------------------------------------------------------------- playlist state

    @Override
    public boolean canMoveToNext() {
        return getNextPosition(true) >= 0;
    }

    @Override
    public boolean canMoveToPrevious() {
        return getPrevPosition(true) >= 0;
    }

    @Override
    public void dump() {
        LogU.d(TAG, "dump - id:" + mPlaylistId + ", current:" + mCurrentPosition + ", size:" + mItems.size());
        for (int i = 0; i < mItems.size(); i++) {
            LogU.d(TAG, " [" + i + "] " + mItems.get(i));
        }
    }

    /**
     * Writes what changed since the last flush (the items, the state) to MelonDb; a list that is
     * not kept in storage writes nothing.
     */
    @Override
    public void flush() {
        if (!mNeedsStorageSync || (!mItemsDirty && !mStateDirty)) {
            return;
        }
        MelonDb db = MelonDbHelper.getInstance().open(MelonAppBase.getContext());
        try {
            if (mItemsDirty) {
                List<String> playables = new ArrayList<String>(mItems.size());
                for (Playable p : mItems) {
                    playables.add(GSON.toJson(p));
                }
                db.setPlaylistItems(mPlaylistId, playables);
                mItemsDirty = false;
            }
            if (mStateDirty) {
                db.setPlaylistState(mPlaylistId, mCurrentPosition, mRepeatMode, mShuffle, mSortType, getStoredExtra());
                mStateDirty = false;
            }
        } finally {
            MelonDbHelper.getInstance().close();
        }
        LogU.d(TAG, "flush - id:" + mPlaylistId + ", size:" + mItems.size() + ", current:" + mCurrentPosition);
    }

    @Override
    public Playable getCurrent() {
        return getItemSafely(mCurrentPosition);
    }

    @Override
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public Playable getFirst() {
        return getItemSafely(0);
    }

    @Override
    public Playable getLast() {
        return getItemSafely(mItems.size() - 1);
    }

    @Override
    public int getMaxSize() {
        return MAX_SIZE;
    }

    /**
     * The position after the current one by the repeat, section-repeat and shuffle modes, or -1
     * when there is none. Repeat-one keeps the current item unless the user asks to move.
     */
    @Override
    public int getNextPosition(boolean byUser) {
        int size = mItems.size();
        if (size == 0) {
            return -1;
        }
        if (mRepeatMode == REPEAT_MODE_ONE && !byUser && mCurrentPosition >= 0) {
            return mCurrentPosition;
        }
        if (isSectionRepeatOn()) {
            return mCurrentPosition < mSectionStart || mCurrentPosition >= mSectionEnd ? mSectionStart : mCurrentPosition + 1;
        }
        if (mShuffle && size > 1 && mCurrentPosition >= 0) {
            int next = mRandom.nextInt(size - 1);
            return next >= mCurrentPosition ? next + 1 : next;
        }
        if (mCurrentPosition + 1 < size) {
            return mCurrentPosition + 1;
        }
        return mRepeatMode == REPEAT_MODE_ALL ? 0 : -1;
    }

    @Override
    public int getPrevPosition(boolean byUser) {
        int size = mItems.size();
        if (size == 0) {
            return -1;
        }
        if (mRepeatMode == REPEAT_MODE_ONE && !byUser && mCurrentPosition >= 0) {
            return mCurrentPosition;
        }
        if (isSectionRepeatOn()) {
            return mCurrentPosition <= mSectionStart || mCurrentPosition > mSectionEnd ? mSectionEnd : mCurrentPosition - 1;
        }
        if (mCurrentPosition > 0) {
            return mCurrentPosition - 1;
        }
        return mRepeatMode == REPEAT_MODE_ALL ? size - 1 : -1;
    }

    @Override
    public Uri getNotificationUri() {
        return Uri.withAppendedPath(ContentUris2.PLAYLIST_URI, String.valueOf(mPlaylistId));
    }

    @Override
    public int getRepeatMode() {
        return mRepeatMode;
    }

    @Override
    public int getSectionRepeatEndPosition() {
        return mSectionEnd;
    }

    @Override
    public List<Integer> getSectionRepeatList() {
        List<Integer> list = new ArrayList<Integer>();
        if (isSectionRepeatOn()) {
            for (int i = mSectionStart; i <= mSectionEnd; i++) {
                list.add(i);
            }
        }
        return list;
    }

    @Override
    public int getSectionRepeatStartPosition() {
        return mSectionStart;
    }

    @Override
    public int getSortType() {
        return mSortType;
    }

    @Override
    public long getTimePosition() {
        return mTimePosition;
    }

    @Override
    public boolean hasNext() {
        return mCurrentPosition + 1 < mItems.size();
    }

    @Override
    public boolean hasPrevious() {
        return mCurrentPosition > 0;
    }

    @Override
    public boolean isAllDcfMusic() {
        for (Playable p : mItems) {
            if (!FilenameUtils.isDcf(p.getData())) {
                return false;
            }
        }
        return !mItems.isEmpty();
    }

    @Override
    public boolean isAllLocalMusic() {
        for (Playable p : mItems) {
            if (p.isOriginMelon()) {
                return false;
            }
        }
        return !mItems.isEmpty();
    }

    @Override
    public boolean isSectionRepeatOn() {
        return mSectionStart >= 0 && mSectionEnd >= mSectionStart;
    }

    @Override
    public boolean isShuffleOn() {
        return mShuffle;
    }

    /**
     * Marks the items and state as changed; the next flush writes them.
     */
    @Override
    public void markDirty() {
        mItemsDirty = true;
        mStateDirty = true;
    }

    /**
     * Marks the items and state as changed and writes them now.
     */
    @Override
    public void markFlushImmediately() {
        markDirty();
        flush();
    }

    @Override
    public void markShuffleDirty(Playable playable) {
        // shuffle picks at random each time, so there is no order to rebuild
    }

    @Override
    public void move(int oldPosition, int newPosition) {
        mItems.add(newPosition, mItems.remove(oldPosition));
        if (mCurrentPosition == oldPosition) {
            mCurrentPosition = newPosition;
        } else if (oldPosition < mCurrentPosition && newPosition >= mCurrentPosition) {
            mCurrentPosition--;
        } else if (oldPosition > mCurrentPosition && newPosition <= mCurrentPosition) {
            mCurrentPosition++;
        }
        itemsChanged();
        notifyChange();
    }

    @Override
    public Playable moveToNext(boolean byUser) {
        return moveToPosition(getNextPosition(byUser)) ? getCurrent() : null;
    }

    @Override
    public boolean moveToPosition(int position) {
        return setCurrent(position);
    }

    @Override
    public Playable moveToPrevious(boolean byUser) {
        return moveToPosition(getPrevPosition(byUser)) ? getCurrent() : null;
    }

    @Override
    public void notifyChange() {
        if (mNeedsSendUpdateListNotify && mContext != null) {
            mContext.getContentResolver().notifyChange(getNotificationUri(), null);
        }
    }

    @Override
    public void onMediaScanCompleted(Context context, String s, int count) {
        notifyChange();
    }

    @Override
    public void onMetaUpdated(Collection<Song> songList) {
        notifyChange();
    }

    @Override
    public int removeAll(int[] positions) {
        int[] sorted = positions.clone();
        Arrays.sort(sorted);
        int count = 0;
        for (int i = sorted.length - 1; i >= 0; i--) {
            if (canMoveToPosition(sorted[i])) {
                removeAt(sorted[i]);
                count++;
            }
        }
        itemsChanged();
        notifyChange();
        return count;
    }

    /**
     * Removes every item that plays from the same data as the given one.
     */
    @Override
    public int removeAllMatches(Playable playable) {
        int count = 0;
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(mItems.get(i).getData(), playable.getData())) {
                removeAt(i);
                count++;
            }
        }
        itemsChanged();
        notifyChange();
        return count;
    }

    /**
     * Removes the items from fromPosition up to, not including, toPosition.
     */
    @Override
    public int removeRange(int fromPosition, int toPosition) {
        for (int i = toPosition - 1; i >= fromPosition; i--) {
            removeAt(i);
        }
        itemsChanged();
        notifyChange();
        return toPosition - fromPosition;
    }

    /**
     * Appends the list and returns the positions it took; with shouldPlay the first of them
     * becomes current.
     */
    @Override
    public List<Integer> requestAdd(List<? extends Playable> list, AddPosition addPosition, boolean byUser,
            boolean shouldPlay, boolean edu) {
        List<Integer> positions = new ArrayList<Integer>();
        int start = mItems.size();
        mItems.addAll(list);
        for (int i = start; i < mItems.size(); i++) {
            positions.add(i);
        }
        if (shouldPlay && !positions.isEmpty()) {
            mCurrentPosition = start;
            mTimePosition = 0;
        }
        itemsChanged();
        notifyChange();
        return positions;
    }

    @Override
    public void saveTimePosition(long timePosition, String data) {
        mTimePosition = timePosition;
    }

    @Override
    public void setAddPlayOption(AddPlayOption playOption) {
        mAddPlayOption = playOption;
    }

    @Override
    public boolean setCurrent(int position) {
        if (!canMoveToPosition(position)) {
            return false;
        }
        mCurrentPosition = position;
        mTimePosition = 0;
        stateChanged();
        return true;
    }

    @Override
    public void setNotifyOnChange(boolean sendNotification) {
        mNeedsSendUpdateListNotify = sendNotification;
    }

    @Override
    public void setRepeatMode(int mode) {
        mRepeatMode = mode;
        stateChanged();
    }

    /**
     * -1, -1 releases section repeat.
     */
    @Override
    public void setSectionRepeatOn(int start, int end) {
        mSectionStart = start;
        mSectionEnd = end;
    }

    @Override
    public void setShuffle(boolean shuffle) {
        mShuffle = shuffle;
        stateChanged();
    }

    @Override
    public void setSortType(int sortType) {
        mSortType = sortType;
        stateChanged();
    }

    @Override
    public void swap(int position1, int position2) {
        Collections.swap(mItems, position1, position2);
        if (mCurrentPosition == position1) {
            mCurrentPosition = position2;
        } else if (mCurrentPosition == position2) {
            mCurrentPosition = position1;
        }
        itemsChanged();
        notifyChange();
    }

    // ---------------------------------------------------------------- java.util.List

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return mItems.contains(o);
    }

    @Override
    public Iterator<Playable> iterator() {
        return mItems.iterator();
    }

    @Override
    public Object[] toArray() {
        return mItems.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return mItems.toArray(a);
    }

    @Override
    public boolean add(Playable playable) {
        mItems.add(playable);
        itemsChanged();
        return true;
    }

    @Override
    public boolean remove(Object o) {
        int index = mItems.indexOf(o);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        itemsChanged();
        return true;
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return mItems.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends Playable> c) {
        boolean changed = mItems.addAll(c);
        itemsChanged();
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends Playable> c) {
        if (index <= mCurrentPosition) {
            mCurrentPosition += c.size();
        }
        boolean changed = mItems.addAll(index, c);
        itemsChanged();
        return changed;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean changed = false;
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (c.contains(mItems.get(i))) {
                removeAt(i);
                changed = true;
            }
        }
        itemsChanged();
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        boolean changed = false;
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (!c.contains(mItems.get(i))) {
                removeAt(i);
                changed = true;
            }
        }
        itemsChanged();
        return changed;
    }

    @Override
    public void clear() {
        mItems.clear();
        mCurrentPosition = -1;
        mSectionStart = -1;
        mSectionEnd = -1;
        itemsChanged();
    }

    @Override
    public Playable get(int index) {
        return mItems.get(index);
    }

    @Override
    public Playable set(int index, Playable element) {
        Playable old = mItems.set(index, element);
        itemsChanged();
        return old;
    }

    @Override
    public void add(int index, Playable element) {
        if (index <= mCurrentPosition) {
            mCurrentPosition++;
        }
        mItems.add(index, element);
        itemsChanged();
    }

    /**
     * Keeps the current position on the same item; when the current item itself goes, the one
     * after it (or the new last one) becomes current.
     */
    @Override
    public Playable remove(int index) {
        Playable removed = removeAt(index);
        itemsChanged();
        return removed;
    }

    /** remove(int) without storing; the caller stores once it is done. */
    private Playable removeAt(int index) {
        Playable removed = mItems.remove(index);
        if (index < mCurrentPosition || mCurrentPosition >= mItems.size()) {
            mCurrentPosition--;
        }
        if (index < mSectionStart) {
            mSectionStart--;
        }
        if (index <= mSectionEnd) {
            mSectionEnd--;
        }
        return removed;
    }

    @Override
    public int indexOf(Object o) {
        return mItems.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return mItems.lastIndexOf(o);
    }

    @Override
    public ListIterator<Playable> listIterator() {
        return mItems.listIterator();
    }

    @Override
    public ListIterator<Playable> listIterator(int index) {
        return mItems.listIterator(index);
    }

    @Override
    public List<Playable> subList(int fromIndex, int toIndex) {
        return mItems.subList(fromIndex, toIndex);
    }
}
