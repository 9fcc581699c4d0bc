/*
 * Keeps one lazily made cookie manager that is also java.net's default cookie handler, and lists
 * the cookies stored in it as name=value text.
 */
package com.brametro.melon.utils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.util.List;

/**
 * The process-wide cookie store (java.net.CookieHandler default), installed on first use.
 */
public class CookieHelper {

    private static CookieHelper instance;

    private final CookieManager cookieManager;

    private CookieHelper() {
        CookieHandler handler = CookieHandler.getDefault();
        // A CookieManager already installed as the default is reused, so both share one store; any
        // other handler type is replaced by a new accept-all manager.
        if (handler instanceof CookieManager) {
            cookieManager = (CookieManager) handler;
        } else {
            cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cookieManager);
        }
    }

    /**
     * Synchronized so that two first calls cannot each build a manager and install different
     * defaults.
     */
    public static synchronized CookieHelper getInstance() {
        if (instance == null) {
            instance = new CookieHelper();
        }
        return instance;
    }

    /**
     * Each stored cookie as "name=value".
     */
    public String[] getCookies() {
        List<HttpCookie> cookies = cookieManager.getCookieStore().getCookies();
        String[] result = new String[cookies.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = cookies.get(i).getName() + "=" + cookies.get(i).getValue();
        }
        return result;
    }
}
