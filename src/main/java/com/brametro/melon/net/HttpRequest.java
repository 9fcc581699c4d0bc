package com.brametro.melon.net;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.ServiceUrls;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An API call: method, host and path, parameters, and the class its JSON response is parsed into.
 * RequestBuilder sends it as a VolleyRequest.
 */
public abstract class HttpRequest {
    private final int method;
    private final String domain;
    private final String path;
    private final Class<? extends HttpResponse> responseClass;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public HttpRequest(Context context, int method, Class<? extends HttpResponse> respClazz) {
        this(context, null, null, method, respClazz);
    }

    /**
     * A null domain or path falls back to domain() or getApiPath().
     */
    public HttpRequest(Context context, String domain, String path, int method,
            Class<? extends HttpResponse> respClazz) {
        this.method = method;
        this.domain = domain;
        this.path = path;
        this.responseClass = respClazz;
    }

    protected abstract String getApiPath();

    protected String domain() {
        return ServiceUrls.APP_SECURE_URL;
    }

    public boolean shouldCache() {
        return true;
    }

    /**
     * A null value is sent as an empty string.
     */
    protected void addParam(String key, String value) {
        params.put(key, value != null ? value : "");
    }

    protected void addMemberKey(String memberKey) {
        addParam("memberKey", memberKey);
    }

    /**
     * Adds each public instance field of a Params object, by its name; null fields are left out.
     */
    protected void addParams(Object params) {
        if (params == null) {
            return;
        }
        for (Field field : params.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(params);
                if (value != null) {
                    addParam(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public int getMethod() {
        return method;
    }

    public Class<? extends HttpResponse> getResponseClass() {
        return responseClass;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * For GET the parameters go in the query; otherwise they are the form body.
     */
    public String getUrl() {
        String url = (domain != null ? domain : domain()) + (path != null ? path : getApiPath());
        if (method != Request.Method.GET || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        if (MelonAppBase.MELON_PROTOCOL_USERAGENT != null) {
            headers.put("User-Agent", MelonAppBase.MELON_PROTOCOL_USERAGENT);
        }
        return headers;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + getUrl();
    }
}
