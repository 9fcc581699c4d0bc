package com.brametro.melon.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.utils.log.LogU;

import java.util.concurrent.ExecutionException;

/**
 * Puts an HttpRequest on the application's Volley queue, with a tag and listeners, and optionally waits for it.
 */
public class RequestBuilder<T extends HttpResponse> {
    private static final String TAG = "RequestBuilder";

    private final HttpRequest httpRequest;
    private Object tag;
    private Response.Listener<T> listener;
    private Response.ErrorListener errorListener;

    private RequestBuilder(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    /**
     * Raw, so that a chain may end in a builder of any response type.
     */
    @SuppressWarnings("rawtypes")
    public static RequestBuilder newInstance(HttpRequest httpRequest) {
        return new RequestBuilder(httpRequest);
    }

    public RequestBuilder<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder<T> listener(Response.Listener<T> listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder<T> errorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public Request<T> request() {
        VolleyRequest<T> request = new VolleyRequest<T>(httpRequest, listener, errorListener);
        request.setTag(tag);
        LogU.d(TAG, "request() " + request.getUrl());
        MelonAppBase.getRequestQueue().add(request);
        return request;
    }

    /**
     * Sends the request and blocks until the future, given as listener and error listener, has its answer.
     * Must not run on the main thread, where Volley delivers.
     */
    @SuppressWarnings("unchecked")
    public T requestSync(RequestFuture<? extends HttpResponse> future) throws VolleyError {
        future.setRequest(request());
        try {
            return (T) future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new VolleyError(e);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof VolleyError) {
                throw (VolleyError) e.getCause();
            }
            throw new VolleyError(e.getCause());
        }
    }
}
