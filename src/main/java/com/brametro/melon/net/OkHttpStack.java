/*
 * Runs Volley requests through one OkHttp client that shares the app's HTTP response cache and a
 * cookie jar backed by the default java.net CookieHandler. Each call copies the client with the
 * request's timeout, merges the request headers with Volley's extra headers, rewrites the URL
 * through redirect, and maps the Volley method and body onto the OkHttp request. The whole
 * response is read into a Volley HttpResponse before the OkHttp response is closed.
 * ServerGlideUrlLoader uses the same static redirect for image URLs.
 */
package com.brametro.melon.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.utils.CookieHelper;
import com.brametro.melon.utils.log.LogU;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's HTTP stack over OkHttp, with the application's HTTP response cache and its cookie store.
 */
public class OkHttpStack extends BaseHttpStack {
    private static final String TAG = "OkHttpStack";

    /**
     * The setting that sends every request for the service's hosts (the ".example" hosts the code
     * names) to another server, such as the stand-in server on this machine: -Dmelon.server=http://127.0.0.1:PORT
     */
    public static final String SERVER_PROPERTY = "melon.server";

    /**
     * Built once. The per-call copies made by newBuilder share its cache, cookie jar and
     * connection pool.
     */
    private final OkHttpClient client;

    /**
     * The cache is taken from the application instance here, so a cache set on that instance later
     * does not reach this client.
     */
    public OkHttpStack() {
        client = new OkHttpClient.Builder()
                .cache(MelonAppBase.getInstance().getHttpResponseCache())
                .cookieJar(new CookieStoreJar())
                .build();
    }

    @Override
    public com.android.volley.toolbox.HttpResponse executeRequest(Request<?> request,
            Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        // The one timeout applies to connect, read and write separately. For example, 10000 ms
        // allows up to 10000 ms for each phase, so a whole call can take longer than that.
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        // Copied into a new map so putAll leaves the request's own headers unchanged. Volley's
        // extra headers, such as cache validators, win when a name appears in both.
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        headers.putAll(additionalHeaders);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(redirect(request.getUrl()))
                .headers(Headers.of(headers));
        setMethodAndBody(builder, request);

        // execute blocks the Volley network thread until the answer arrives, and an IOException
        // from it goes back to Volley.
        Response response = callClient.newCall(builder.build()).execute();
        try {
            List<Header> responseHeaders = new ArrayList<Header>();
            Headers okHeaders = response.headers();
            // Copying by index keeps repeated names, such as two Set-Cookie lines, as separate
            // entries.
            for (int i = 0; i < okHeaders.size(); i++) {
                responseHeaders.add(new Header(okHeaders.name(i), okHeaders.value(i)));
            }
            ResponseBody body = response.body();
            // A response with no body becomes an empty array. bytes() reads the whole body into
            // memory.
            byte[] data = body != null ? body.bytes() : new byte[0];
            return new com.android.volley.toolbox.HttpResponse(response.code(), responseHeaders, data);
        } finally {
            // Closing in finally frees the connection even when reading the body throws.
            response.close();
        }
    }

    /**
     * The URL on the server that SERVER_PROPERTY names, with the same path and query; other URLs as they are.
     */
    public static String redirect(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl parsed = HttpUrl.parse(url);
        if (server == null || parsed == null || !parsed.host().endsWith(".example")) {
            return url;
        }
        // Only the scheme, host and port of the property are used, and any path in it is ignored.
        // If the value is not a valid http or https URL, HttpUrl.get throws, so every matching
        // call fails.
        HttpUrl target = HttpUrl.get(server);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    private static void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            // This method uses Volley's older post-body API and content type. It posts only when
            // getPostBody returns bytes and otherwise sends a GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                } else {
                    builder.get();
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.POST:
                // POST, PUT and PATCH go through body(), because OkHttp rejects these methods
                // without a request body.
                builder.post(body(request));
                break;
            case Request.Method.PUT:
                builder.put(body(request));
                break;
            case Request.Method.PATCH:
                builder.patch(body(request));
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE are set by name, with no body.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            default:
                // Any other method code throws here, before anything is sent.
                throw new IllegalStateException("Unknown method type: " + request.getMethod());
        }
    }

    /**
     * Volley's getBody encodes the form parameters from VolleyRequest.getParams. A null body
     * becomes an empty array, so OkHttp still gets a body.
     */
    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        return RequestBody.create(MediaType.parse(request.getBodyContentType()),
                body != null ? body : new byte[0]);
    }

    /**
     * Keeps cookies in the process-wide java.net cookie store that CookieHelper installs.
     */
    private static class CookieStoreJar implements CookieJar {
        /**
         * Read once at construction, so a default handler installed later is not seen.
         */
        private final CookieHandler handler;

        CookieStoreJar() {
            // This must come first: it makes CookieHelper install the process-wide default handler
            // that the next line reads. Without it, getDefault can still return null.
            CookieHelper.getInstance();
            handler = CookieHandler.getDefault();
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Each cookie is turned back into its Set-Cookie header form so the java.net handler
            // can parse and store it for the response URL.
            List<String> setCookies = new ArrayList<String>();
            for (Cookie cookie : cookies) {
                setCookies.add(cookie.toString());
            }
            try {
                handler.put(url.uri(), Collections.singletonMap("Set-Cookie", setCookies));
            } catch (IOException e) {
                // If storing fails, it is logged and those cookies are lost, but the response
                // itself still goes through.
                LogU.w(TAG, "saveFromResponse() " + e);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<Cookie>();
            try {
                // The handler answers with Cookie headers for the URL. For example, the value
                // "a=1; b=2" splits into a=1 and b=2, each parsed against the request URL, and
                // pairs that do not parse are skipped.
                Map<String, List<String>> headers = handler.get(url.uri(), Collections.<String, List<String>>emptyMap());
                for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                    if (!"Cookie".equalsIgnoreCase(header.getKey())) {
                        continue;
                    }
                    for (String value : header.getValue()) {
                        for (String pair : value.split(";")) {
                            Cookie cookie = Cookie.parse(url, pair.trim());
                            if (cookie != null) {
                                cookies.add(cookie);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // After a failure, the request goes out with the cookies collected before the
                // error.
                LogU.w(TAG, "loadForRequest() " + e);
            }
            return cookies;
        }
    }
}
