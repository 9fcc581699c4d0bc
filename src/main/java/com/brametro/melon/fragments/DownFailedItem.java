package com.brametro.melon.fragments;

/**
 * A row of the download manager's failed list: the song, why it failed and its state (a string id).
 */
public class DownFailedItem {
    public String songName;
    public String errorMsg;
    public String contentId;
    public int state;
}
