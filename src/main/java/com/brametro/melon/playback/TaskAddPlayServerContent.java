/*
 * Handles an AddPlay request in two ways. With a radio channel, processTask hands it to
 * TaskMelonRadioSongList. Otherwise it splits contsId into ids, fetches their song info
 * synchronously, builds playables tagged with menuId and posts addOrPlay to the main looper.
 * addOrPlay sends ADD and ADD_CHANGE_POSITION to Player.requestAdd and every other option to
 * Player.requestPlay.
 */
package com.brametro.melon.playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brametro.melon.constants.CType;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.radio.v2.RadioChannelInfo;
import com.brametro.melon.radio.v2.TaskMelonRadioSongList;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.task.request.TaskGetSongInfo;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or plays server contents given by ids: fetches each song's info from the server, makes the
 * playables and hands them to Player as the add-play option says.
 */
public class TaskAddPlayServerContent extends MelonTask {
    private static final long serialVersionUID = -3169243207427718473L;

    /** What AddPlay asks for. */
    public static class ParamInfo implements java.io.Serializable {
        private static final long serialVersionUID = 5316416640921570241L;
        /**
         * Given to Playable.from for each playable made.
         */
        public String menuId;
        /** The song ids, comma-separated. */
        public String contsId;
        public String mvId;
        /**
         * The type sent with the song-info request; SONG when null.
         */
        public CType cType;
        public String memberKey;
        /**
         * Null is treated as PLAY.
         */
        public AddPlayOption addPlayOption;
        /**
         * Read only on the play path; requestAdd always gets false here.
         */
        public boolean showSnsPopup;
        public boolean showKakaoLoginPopup;
        public boolean withActivity;
        /**
         * When set, processTask reads only this and addOrPlay's option; contsId is not looked at.
         */
        public RadioChannelInfo radioChannelInfo;

        @Override
        public String toString() {
            return "ParamInfo{menuId=" + menuId + ", contsId=" + contsId + ", mvId=" + mvId + ", cType=" + cType
                    + ", addPlayOption=" + addPlayOption + "}";
        }
    }

    private final ParamInfo paramInfo;

    public TaskAddPlayServerContent(ParamInfo paramInfo) {
        super(MainTaskService.class);
        this.paramInfo = paramInfo;
    }

    @Override
    protected void processTask(Context context) {
        LogU.d(TAG, "processTask - " + paramInfo);
        // The radio task is started with start() rather than executeSync, so this task returns
        // without waiting for its songs.
        if (paramInfo.radioChannelInfo != null) {
            // A radio channel's songs come from the server's song list of the channel.
            new TaskMelonRadioSongList(paramInfo.radioChannelInfo, paramInfo.addPlayOption).start();
            return;
        }
        // For example "11,22" gives the two ids 11 and 22; with no ids the task ends without
        // setting an error.
        List<String> ids = StringUtils.tokenizeCsv(paramInfo.contsId);
        if (ids.isEmpty()) {
            LogU.w(TAG, "processTask - no content ids");
            return;
        }
        TaskGetSongInfo songInfo = new TaskGetSongInfo(ids.toArray(new String[ids.size()]),
                paramInfo.cType != null ? paramInfo.cType : CType.SONG);
        // Blocks this task until the song-info request is done.
        songInfo.executeSync();
        // The error is recorded, but any song list the request still returned is turned into
        // playables and played.
        if (songInfo.hasError()) {
            setError(songInfo.getError());
        }
        final ArrayList<Playable> playables = new ArrayList<Playable>();
        // A null list is handled like an empty one.
        if (songInfo.getSongInfoList() != null) {
            for (SongInfoBase song : songInfo.getSongInfoList()) {
                playables.add(Playable.from(song, paramInfo.menuId));
            }
        }
        // Nothing is posted, so Player is not called at all.
        if (playables.isEmpty()) {
            LogU.w(TAG, "processTask - no playables");
            return;
        }
        // The playlists and the service are driven from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                addOrPlay(playables, paramInfo);
            }
        });
    }

    /**
     * Static, so a caller holding ready playables can use it without a task; it must run on the
     * main thread.
     */
    static void addOrPlay(ArrayList<Playable> playables, ParamInfo paramInfo) {
        // For example a null option becomes PLAY, which is neither ADD kind, so the list goes to
        // requestPlay.
        AddPlayOption option = paramInfo.addPlayOption != null ? paramInfo.addPlayOption : AddPlayOption.PLAY;
        if (AddPlayOption.ADD.equals(option) || AddPlayOption.ADD_CHANGE_POSITION.equals(option)) {
            Player.requestAdd(playables, false, false, option);
        } else {
            Player.requestPlay(playables, false, paramInfo.showSnsPopup, paramInfo.withActivity, option);
        }
    }

    @Override
    public String toString() {
        // ", mv" is appended only when mvId is non-empty.
        return TAG + "{" + paramInfo + (TextUtils.isEmpty(paramInfo.mvId) ? "" : ", mv") + "}";
    }
}
