/*
 * Holds one recognition attempt as it moves along: a unit is made from a file path, or with no
 * path for recorded audio, then gets its DNA bytes, a song id with a match state, and the song
 * info found for it. The DNA can be sent as a Base64 string, and toString shows only whether DNA
 * is present, not its bytes.
 */
package com.brametro.melon.mediaplus;

import android.text.TextUtils;
import android.util.Base64;

import com.brametro.melon.net.v4x.common.SongInfoBase;

import java.io.File;

/**
 * One thing to match against the catalogue: a local file (by its DNA) or a chunk of recorded PCM.
 */
public class PcmSearchUnit {

    /**
     * A unit whose state was never set keeps 0, so isMatched is false for it as well as for state
     * 1.
     */
    private static final int MATCH_STATE_NOT_MATCHED = 1;
    private static final int MATCH_STATE_MATCHED = 2;

    public final String filePath;
    public String songId;
    public byte[] pcm;
    private int matchState;
    private byte[] dna;
    private SongInfoBase songInfo;

    private PcmSearchUnit(String filePath) {
        this.filePath = filePath;
    }

    public static PcmSearchUnit fromFile(File file) {
        return new PcmSearchUnit(file.getPath());
    }

    /**
     * Recorded units have a null filePath; their audio goes in the public pcm field.
     */
    public static PcmSearchUnit fromRecord() {
        return new PcmSearchUnit(null);
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId, int matchState) {
        this.songId = songId;
        this.matchState = matchState;
    }

    public void setSongId(String songId, boolean matched) {
        setSongId(songId, matched ? MATCH_STATE_MATCHED : MATCH_STATE_NOT_MATCHED);
    }

    public boolean isMatched() {
        return matchState == MATCH_STATE_MATCHED;
    }

    /**
     * A unit the server already gave a song id is registered.
     */
    public boolean isRegistered() {
        // Depends only on songId, so a unit given an id but marked not matched still counts as
        // registered.
        return !TextUtils.isEmpty(songId);
    }

    public byte[] getDna() {
        return dna;
    }

    public void setDna(byte[] dna) {
        this.dna = dna;
    }

    public String getEncodedDna() {
        // NO_WRAP keeps the string on one line; without DNA this gives an empty string rather than
        // null.
        return dna == null ? "" : Base64.encodeToString(dna, Base64.NO_WRAP);
    }

    public SongInfoBase getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(SongInfoBase songInfo) {
        this.songInfo = songInfo;
    }

    @Override
    public String toString() {
        return "PcmSearchUnit{filePath=" + filePath + ", songId=" + songId + ", matchState=" + matchState
                + ", hasDna=" + (dna != null) + "}";
    }
}
