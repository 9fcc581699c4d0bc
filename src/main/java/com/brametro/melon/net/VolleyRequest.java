/*
 * Bridges an HttpRequest into Volley: the method, URL, headers and form parameters all come from
 * the HttpRequest. The raw answer is decoded and parsed by Gson into that request's response class
 * on Volley's network thread, and a parsed result is passed to the listener. An empty body, a bad
 * charset or bad JSON becomes a ParseError for the error listener.
 */
package com.brametro.melon.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brametro.melon.utils.log.LogU;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * The Volley request that sends an HttpRequest and parses the JSON answer with Gson into its response class.
 */
public class VolleyRequest<T extends HttpResponse> extends Request<T> {
    private static final String TAG = "VolleyRequest";
    /**
     * One Gson instance is shared; Gson is thread-safe, so every network thread can use it.
     */
    private static final Gson GSON = new Gson();

    private final HttpRequest httpRequest;
    private final Response.Listener<T> listener;

    public VolleyRequest(HttpRequest httpRequest, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        // The URL is built once here, so parameters added to the HttpRequest later never reach a
        // GET's query string, while a POST reads its parameters again through getParams.
        super(httpRequest.getMethod(), httpRequest.getUrl(), errorListener);
        this.httpRequest = httpRequest;
        this.listener = listener;
        // Volley keys its cache by URL alone, so a POST, whose parameters are in the body, is never cached.
        setShouldCache(httpRequest.shouldCache() && httpRequest.getMethod() == Method.GET);
    }

    @Override
    public Map<String, String> getHeaders() {
        return httpRequest.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        // GET returns null so Volley sends no body, since its parameters are already in the URL.
        return getMethod() == Method.GET ? null : httpRequest.getParams();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset falls back to UTF-8 when the Content-Type header names no charset.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = (T) GSON.fromJson(json, httpRequest.getResponseClass());
            // Gson returns null for an empty body, which is reported as a ParseError instead of a
            // null success.
            if (result == null) {
                return Response.error(new ParseError(response));
            }
            // When caching is on, the response's cache headers decide how long Volley keeps the
            // entry.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonParseException e) {
            LogU.e(TAG, "parseNetworkResponse() " + httpRequest + ": " + e);
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The listener is optional; without one, a successful response is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
