package com.brametro.melon.playback;

import android.content.Context;

import com.brametro.melon.net.v4x.response.RadioSongListBaseRes;
import com.brametro.melon.radio.v2.RadioChannelInfo;

/**
 * The songs of the radio channel being played.
 */
public class MelonRadioPlaylist extends DbPlaylist {

    private RadioChannelInfo mChannelInfo;
    private RadioSongListBaseRes mMelonRadioPlayList;

    public MelonRadioPlaylist(Context context) {
        super(context, PLAYLIST_ID_MELONRADIO, false, true);
    }

    /** The channel whose songs these are; null before a channel was played. */
    public RadioChannelInfo getChannelInfo() {
        return mChannelInfo;
    }

    public void setChannelInfo(RadioChannelInfo channelInfo) {
        mChannelInfo = channelInfo;
    }

    /** The server's answer with the channel's songs; null when none was fetched. */
    public RadioSongListBaseRes getMelonRadioPlayList() {
        return mMelonRadioPlayList;
    }

    public void setMelonRadioPlayList(RadioSongListBaseRes melonRadioPlayList) {
        mMelonRadioPlayList = melonRadioPlayList;
    }
}
