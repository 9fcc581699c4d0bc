package com.brametro.melon.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brametro.melon.MelonAppBase;

/**
 * Shows toasts from any thread: each one is posted to the main thread.
 */
public class ToastManager {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastManager() {
    }

    public static void show(int resId) {
        show(MelonAppBase.getContext().getString(resId));
    }

    /** A short toast of the string resource. */
    public static void showShort(int resId) {
        showShort(MelonAppBase.getContext().getString(resId));
    }

    /** A short toast of the text. */
    public static void showShort(final String message) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MelonAppBase.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(final String message) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MelonAppBase.getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
