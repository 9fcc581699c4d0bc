package com.brametro.melon.task.request;

import android.content.Context;

import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the Aztalk video CDN (Wecandeo) for the status of a video package: GET {@link #STATUS_URL}
 * with the access key, the CDN api key and the package id. The result is the HTTP response, whose
 * body is the video's detail (see custom.Wecandeo).
 */
public class TaskStatus extends MelonTask implements AsyncMelonTask.ResultTask {
    public static final String STATUS_URL = "http://api.wecandeo.com/video/status";

    private final String mAccessKey;
    private final String mVideoCdnApiKey;
    private final String mPkgId;
    private Response mResponse;

    public TaskStatus(String accessKey, String videoCdnApiKey, String pkgId) {
        super(MainTaskService.class);
        mAccessKey = accessKey;
        mVideoCdnApiKey = videoCdnApiKey;
        mPkgId = pkgId;
    }

    @Override
    protected void processTask(Context context) {
        HttpUrl url = HttpUrl.get(STATUS_URL).newBuilder().addQueryParameter("k", mAccessKey)
                .addQueryParameter("api_key", mVideoCdnApiKey).addQueryParameter("pkg", mPkgId).build();
        try {
            mResponse = new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute();
        } catch (IOException e) {
            mError = e;
        }
    }

    @Override
    public Object getResult() {
        return mResponse;
    }
}
