package com.brametro.melon.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its target weakly: a message that arrives after the target is
 * gone is dropped, otherwise it is handed to handleMessage(msg, target).
 */
public abstract class WeakReferenceHandler extends Handler {
    private final WeakReference<Object> mTarget;

    public WeakReferenceHandler(Object target) {
        super(Looper.getMainLooper());
        mTarget = new WeakReference<Object>(target);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object target = mTarget.get();
        if (target != null) {
            handleMessage(msg, target);
        }
    }

    public abstract void handleMessage(Message msg, Object target);
}
