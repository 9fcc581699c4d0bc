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
 * Asks the Aztalk video CDN (Wecandeo) for the access key of a video: GET {@link #CDN_URL} with the
 * access key and the CDN api key. The result is the HTTP response.
 */
public class TaskAccessKey extends MelonTask implements AsyncMelonTask.ResultTask {
    public static final String CDN_URL = "http://api.wecandeo.com/video";

    private final String mAccessKey;
    private final String mVideoCdnApiKey;
    private Response mResponse;

    public TaskAccessKey(String accessKey, String videoCdnApiKey) {
        super(MainTaskService.class);
        mAccessKey = accessKey;
        mVideoCdnApiKey = videoCdnApiKey;
    }

    @Override
    protected void processTask(Context context) {
        HttpUrl url = HttpUrl.get(CDN_URL).newBuilder().addQueryParameter("k", mAccessKey)
                .addQueryParameter("api_key", mVideoCdnApiKey).build();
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
