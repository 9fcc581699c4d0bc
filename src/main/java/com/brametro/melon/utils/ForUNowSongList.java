package com.brametro.melon.utils;

import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.util.ArrayList;

/**
 * The song list of the "now" situation that the For U tab last played: its situation and
 * specification seqs, the list and the page index (from 1; the tab plays 20 songs a page).
 */
public class ForUNowSongList {
    private static final ForUNowSongList sInstance = new ForUNowSongList();

    private String mSongSituSeq;
    private String mSongSspecSeq;
    private ArrayList<? extends SongInfoBase> mSongList;
    private int mSongListIndex = 1;

    private ForUNowSongList() {
    }

    public static ForUNowSongList getInstance() {
        return sInstance;
    }

    public synchronized String getSongSituSeq() {
        return mSongSituSeq;
    }

    public synchronized String getSongSspecSeq() {
        return mSongSspecSeq;
    }

    public synchronized ArrayList<? extends SongInfoBase> getSongList() {
        return mSongList;
    }

    public synchronized int getSongListIndex() {
        return mSongListIndex;
    }

    public synchronized void clear() {
        mSongSituSeq = null;
        mSongSspecSeq = null;
        mSongList = null;
        mSongListIndex = 1;
    }
}
