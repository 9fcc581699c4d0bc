package com.brametro.melon.task;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.net.HttpRequest;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.utils.log.LogU;

/**
 * Runs the reporting tasks (play logs) and sends logging requests.
 */
public class ReportService extends TaskService {
    private static final String TAG = "ReportService";

    public ReportService() {
        super(false);
    }

    /**
     * Sends a logging request in the background; the result is only logged.
     */
    public static void sendLogging(HttpRequest req) {
        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                LogU.d(TAG, "sendLogging - done: " + response);
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogU.w(TAG, "sendLogging - failed: " + error);
            }
        }).request();
    }
}
