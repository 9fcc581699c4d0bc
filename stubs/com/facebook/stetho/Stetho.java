// Stand-in for Stetho (debug bridge of mock-server builds): it opens no inspector.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
