/*
 * Reports whether the device has a connected network, and of which kind, by asking the system
 * ConnectivityManager for its active network. isConnected is the core check. isConnectedNetwork
 * uses it with the application context, and showNetworkPopupOrToast uses it before telling the
 * user that no network is connected. getCurrentNetworkState maps the active network to one of
 * three int states, which isWifiConnected compares against.
 */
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
        // A missing service is treated as no network rather than as an error.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so null counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * Whether a network is connected; when none is, tells the user (a toast, or with showPopup a
     * popup over the current screen) and returns false.
     */
    public static boolean showNetworkPopupOrToast(Context context, boolean showPopup) {
        // A null context counts as not connected, so the user is still alerted and false is
        // returned.
        if (context != null && isConnected(context)) {
            return true;
        }
        android.app.Activity activity = com.brametro.melon.fragments.MelonFragmentManager.getInstance().getCurrentActivity();
        // Without a current activity there is nothing to show a popup on, so the toast is used
        // even when showPopup is true.
        if (showPopup && activity != null) {
            com.brametro.melon.popup.MelonPopupUtils.showNetworkAlertPopup(activity,
                    activity.getString(com.brametro.melon.R.string.toast_msg_no_network), null, null);
        } else {
            ToastManager.showShort(com.brametro.melon.R.string.toast_msg_no_network);
        }
        return false;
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
        // Any connected type other than Wi-Fi, such as mobile data or ethernet, becomes
        // NETWORK_STATE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_STATE_WIFI : NETWORK_STATE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        // A null context gives false here before getCurrentNetworkState, which calls the context
        // without a check.
        return context != null && getCurrentNetworkState(context) == NETWORK_STATE_WIFI;
    }
}
