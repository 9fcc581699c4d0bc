package com.brametro.melon.sns.model;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Content that can be shared to a social network or messenger.
 */
public interface Sharable extends Parcelable, Serializable {

    /** Told the outcome of a screen opened for sharing or its settings; null when cancelled. */
    interface OnResultListener {
        void onResult(Object obj);
    }
}
