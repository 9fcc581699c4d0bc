package com.brametro.melon.playback;

import android.content.Context;

import com.brametro.melon.net.v4x.response.RadioSongListBaseRes;
import com.brametro.melon.radio.v2.RadioChannelInfo;

import java.util.List;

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

    /** The channel's songs as the server listed them (with their recommendation texts); null before a fetch. */
    public List<RadioSongListBaseRes.RESPONSE.CONTENTSLIST> getSongList() {
        return mMelonRadioPlayList != null && mMelonRadioPlayList.response != null
                ? mMelonRadioPlayList.response.contentsList : null;
    }

    /** The channel's promotion banners; null when none were fetched. */
    public List<RadioSongListBaseRes.RESPONSE.PROMOTIONPOPUP> getBannerList() {
        return mMelonRadioPlayList != null && mMelonRadioPlayList.response != null
                ? mMelonRadioPlayList.response.promotionPopup : null;
    }

    /** The channel's Aztalk channels; null when none were fetched. */
    public List<RadioSongListBaseRes.RESPONSE.AZTALKCHNLLIST> getAztalkChnlList() {
        return mMelonRadioPlayList != null && mMelonRadioPlayList.response != null
                ? mMelonRadioPlayList.response.aztalkChnlList : null;
    }
}
