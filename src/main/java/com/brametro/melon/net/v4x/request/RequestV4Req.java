/*
 * Base for the v4 requests here. Every constructor calls its HttpRequest counterpart and then
 * setInitParam, so the shared parameters are added before any subclass constructor adds its own.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.HttpRequest;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.utils.AppUtils;
import com.brametro.melon.utils.ScreenUtils;

public abstract class RequestV4Req extends HttpRequest {
    public RequestV4Req(Context context, int method, Class<? extends HttpResponse> respClazz) {
        super(context, method, respClazz);
        setInitParam(context, true);
    }

    /**
     * Passing isAppVer false leaves out the appVer parameter; the other two constructors always
     * include it.
     */
    public RequestV4Req(Context context, int method, Class<? extends HttpResponse> respClazz,
            boolean isAppVer) {
        super(context, method, respClazz);
        setInitParam(context, isAppVer);
    }

    public RequestV4Req(Context context, String domain, String path, int method,
            Class<? extends HttpResponse> respClazz) {
        super(context, domain, path, method, respClazz);
        setInitParam(context, true);
    }

    /**
     * Adds v, fixed at 4.0, and the screen resolution to every request.
     */
    private void setInitParam(Context context, boolean isAppVer) {
        addParam("v", "4.0");
        addParam("resolution", ScreenUtils.getResolution(context));
        if (isAppVer) {
            addParam("appVer", AppUtils.getVersionName(context));
        }
    }
}
