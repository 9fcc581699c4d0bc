/*
 * Sends a log request through RequestBuilder under this class's tag, with callbacks that only log:
 * verbose on success, a warning with the error on failure. A null request sends nothing.
 */
package com.brametro.melon.analytics;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.net.HttpRequest;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.utils.log.LogU;

/**
 * Sends log requests; their answers are not read, a failure is only logged.
 */
public class AnalyticsHelper {
    private static final String TAG = "AnalyticsHelper";

    public static void send(HttpRequest req) {
        if (req == null) {
            return;
        }
        // The response body is never read; only completion is noted.
        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                LogU.v(TAG, "send() done");
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogU.w(TAG, "send() " + error);
            }
        }).request();
    }
}
