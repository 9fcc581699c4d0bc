/*
 * Loads a channel's songs and installs them as the shared radio playlist. createRequest maps the
 * channel info into a RadioSongListReq; processTask reads the result after the base call, turns
 * each song into a Playable under one menu id, then posts to the main thread. There the radio
 * playlist is replaced, and playback starts unless the option is ADD_RADIO or no songs came back.
 */
package com.brametro.melon.radio.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants2.IntentConstants;
import com.brametro.melon.drm.DrmService;
import com.brametro.melon.net.HttpRequest;
import com.brametro.melon.net.v4x.request.RadioSongListReq;
import com.brametro.melon.net.v4x.response.RadioSongListBaseRes;
import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.MelonRadioPlaylist;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

/**
 * Fetches the songs of a radio channel (on DrmService, where the radio player watches it) and makes
 * them the radio playlist with the channel; for a play option it plays them from the first song.
 * PLAY_IN_RADIO then opens the radio player (RADIO_PLAYER_START_ACTION), PLAY_RADIO shows the mini
 * player.
 */
public class TaskMelonRadioSongList extends MelonRadioRequestTask<RadioSongListBaseRes> {
    private static final long serialVersionUID = -2530952254006219842L;

    private final RadioChannelInfo channelInfo;
    private final AddPlayOption addPlayOption;

    /**
     * channelInfo must not be null: createRequest, processTask and toString all read its fields
     * directly.
     */
    public TaskMelonRadioSongList(RadioChannelInfo channelInfo, AddPlayOption addPlayOption) {
        super(DrmService.class);
        this.channelInfo = channelInfo;
        this.addPlayOption = addPlayOption;
    }

    @Override
    protected HttpRequest createRequest(Context context) {
        RadioSongListReq.Param param = new RadioSongListReq.Param();
        param.chnlType = channelInfo.seedId;
        param.chnlSeq = channelInfo.channelSeq;
        param.songId = channelInfo.songId;
        return new RadioSongListReq(context, param);
    }

    @Override
    protected void processTask(Context context) {
        // getResult and hasError are read only after the base processTask returns.
        super.processTask(context);
        final RadioSongListBaseRes response = getResult();
        // On an error or a missing response body the radio playlist, its channel info and the
        // player are left as they were; only a warning is logged.
        if (hasError() || response == null || response.response == null) {
            LogU.w(TAG, "processTask() no songs for " + channelInfo.channelSeq);
            return;
        }
        // The server's menu id wins; for example, when getMenuId() returns null or empty, every
        // Playable gets channelInfo.channelTypeCode instead.
        final String menuId = TextUtils.isEmpty(response.getMenuId()) ? channelInfo.channelTypeCode : response.getMenuId();
        final ArrayList<Playable> playables = new ArrayList<Playable>();
        // A null contents list leaves playables empty, and that empty list still replaces the
        // playlist below.
        if (response.response.contentsList != null) {
            for (RadioSongListBaseRes.RESPONSE.CONTENTSLIST song : response.response.contentsList) {
                playables.add(Playable.from(song, menuId));
            }
        }
        // The playlists and the service are driven from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The response and channel info are stored before the songs are swapped in, so the
                // channel info is set even when no songs follow.
                MelonRadioPlaylist playlist = Playlist.getMelonRadioMusics();
                playlist.setMelonRadioPlayList(response);
                playlist.setChannelInfo(channelInfo);
                playlist.clear();
                playlist.addAll(playables);
                // ADD_RADIO only fills the playlist; an empty list also stops here, so playback is
                // never started without a song at index 0.
                if (AddPlayOption.ADD_RADIO.equals(addPlayOption) || playables.isEmpty()) {
                    return;
                }
                // The index is set before the playlist reaches the Player, so play(true) starts
                // from the first song.
                playlist.setCurrent(0);
                Player.getInstance().setPlaylist(playlist);
                Player.getInstance().play(true);
                // Any option other than PLAY_IN_RADIO ends in the mini player broadcast, which is
                // sent through the application context rather than the task's.
                String action = AddPlayOption.PLAY_IN_RADIO.equals(addPlayOption)
                        ? IntentConstants.RADIO_PLAYER_START_ACTION : IntentConstants.MINIPLAYER_SHOW_ACTION;
                MelonAppBase.getContext().sendBroadcast(new Intent(action));
            }
        });
    }

    @Override
    public String toString() {
        return TAG + "{" + channelInfo.seedId + ", " + channelInfo.channelSeq + ", " + addPlayOption + "}";
    }
}
