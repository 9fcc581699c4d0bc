/*
 * Requests each song id's info in turn, blocking on each request before the next. Replies with
 * song info are collected in order; a failed reply or a VolleyError records an error on the task,
 * and the loop moves on to the remaining ids. getSongInfoList returns the list only after
 * processTask has run.
 */
package com.brametro.melon.task.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.constants.CType;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.request.SongInfoReq;
import com.brametro.melon.net.v4x.response.SongInfoRes;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the song info of each given song id from the server.
 */
public class TaskGetSongInfo extends MelonTask {
    private static final long serialVersionUID = 6022419741250946611L;
    private static final String TAG = "TaskGetSongInfo";

    private final String[] songIds;
    private final CType cType;
    private ArrayList<SongInfoBase> songInfoList;

    /**
     * songIds must be non-null, since processTask reads its length; an empty array yields an empty
     * list and sends nothing.
     */
    public TaskGetSongInfo(String[] songIds, CType cType) {
        super(MainTaskService.class);
        this.songIds = songIds;
        this.cType = cType;
    }

    /**
     * The infos found, in the order of the ids; null before the task has run.
     */
    public List<SongInfoBase> getSongInfoList() {
        return songInfoList;
    }

    @Override
    protected void processTask(Context context) {
        LogU.d(TAG, "processTask - cType:" + cType + ", count:" + songIds.length);
        // A fresh list on every run, so a rerun replaces rather than appends.
        songInfoList = new ArrayList<SongInfoBase>();
        for (String songId : songIds) {
            // A new future per id, because a RequestFuture completes only once.
            RequestFuture future = RequestFuture.newFuture();
            try {
                SongInfoRes res = (SongInfoRes) RequestBuilder.newInstance(new SongInfoReq(context, songId)).tag(TAG)
                        .listener(future).errorListener(future).requestSync(future);
                // Ids without info are skipped, so the list can be shorter than the ids and
                // positions can shift: with three ids where the second fails, the list has two
                // entries and the task holds an error.
                if (res.isSuccessful(false) && res.response != null && res.response.songinfo != null) {
                    songInfoList.add(res.response.songinfo);
                } else {
                    setError(MelonError.from(res));
                }
            } catch (VolleyError e) {
                LogU.e(TAG, "processTask() " + e.toString());
                setError(e);
            }
        }
    }
}
