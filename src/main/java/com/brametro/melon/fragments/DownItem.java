package com.brametro.melon.fragments;

/**
 * A row of the download manager's pending list: the song, its size and its state (a string id).
 */
public class DownItem {
    public String songName;
    public String fileSize;
    public int state;
    /** Whether the song must be bought before it downloads. */
    public boolean needToPay;
}
