package com.brametro.melon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetUtils {

    private NetUtils() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the application has a connected network. */
    public static boolean isConnectedNetwork() {
        return isConnected(com.brametro.melon.MelonAppBase.getContext());
    }

    public static final int NETWORK_STATE_NONE = 0;
    public static final int NETWORK_STATE_MOBILE = 1;
    public static final int NETWORK_STATE_WIFI = 2;

    /** NETWORK_STATE_NONE, NETWORK_STATE_MOBILE or NETWORK_STATE_WIFI. */
    public static int getCurrentNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return NETWORK_STATE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_STATE_WIFI : NETWORK_STATE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        return context != null && getCurrentNetworkState(context) == NETWORK_STATE_WIFI;
    }
}
