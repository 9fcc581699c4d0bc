// Stand-in for the Kakao SDK's network task (com.kakao.network.NetworkTask): a GET over OkHttp, sent to the
// stand-in server when melon.server names one (OkHttpStack.redirect), like the app's own requests.
package com.kakao.network;

import com.brametro.melon.net.OkHttpStack;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Runs on the caller's thread; a failure to reach the server answers status 0 and no body. */
    public ResponseData request(IRequest request) {
        Request call = new Request.Builder().url(OkHttpStack.redirect(request.getUrl())).get().build();
        try (Response response = CLIENT.newCall(call).execute()) {
            return new ResponseData(response.code(), response.body() != null ? response.body().bytes() : new byte[0]);
        } catch (IOException e) {
            return new ResponseData(0, new byte[0]);
        }
    }
}
