package com.brametro.melon.utils;

/**
 * Shared state of the menu flow: BaseActivity sets the skip flag when a top-level screen replaces
 * the current flow.
 */
public class MenuIdQueue {
    private static final MenuIdQueue sInstance = new MenuIdQueue();

    private volatile boolean mSkipAction = false;

    private MenuIdQueue() {
    }

    public static MenuIdQueue getInstance() {
        return sInstance;
    }

    public void setSkipAction(boolean skip) {
        mSkipAction = skip;
    }
}
