package com.brametro.melon.utils;

import android.app.Service;

import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.utils.log.LogU;

/**
 * Notifications of one service. Debug notices go to the log in mock-server builds.
 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";

    private final Service service;

    public NotificationHelper(Service service) {
        this.service = service;
    }

    public void debugServiceStart(Class<?> serviceClass) {
        if (AppBuildConfig.isMockServer()) {
            LogU.d(TAG, "service started: " + serviceClass.getSimpleName() + " (" + service + ")");
        }
    }
}
