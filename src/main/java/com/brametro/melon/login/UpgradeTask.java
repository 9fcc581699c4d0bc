package com.brametro.melon.login;

import com.brametro.melon.utils.log.LogU;

// Stand-in for the app-store update check: no store can be reached, so it finds no update.
public class UpgradeTask {
    private static final String TAG = "UpgradeTask";

    public void start() {
        LogU.d(TAG, "start() no app store to ask: no update offered");
    }
}
