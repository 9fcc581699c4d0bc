/*
 * Shares one MelonDb among callers by reference counting: open creates it on the first call and
 * counts each caller, and close uncounts one and closes the instance once no caller is left. Both
 * methods lock on the single helper object, so the check, create and count steps cannot interleave
 * across threads. Each open must be paired with exactly one close. For example, two opens leave
 * the count at 2, the first close leaves the database open, and the second closes it and clears
 * the field.
 */
package com.brametro.melon.userstore;

import android.content.Context;

import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.utils.log.LogU;

public class MelonDbHelper {


    private static final String TAG = "MelonDbHelper";

    // 가급적이면 하나의 DB instance로 공유해서 사용할 수 있도록...
    private MelonDb db;

    private int refCount;

    private MelonDbHelper() {
    }

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization creates INSTANCE exactly once even under concurrent access.
     */
    private static class InstanceHolder {
        private static final MelonDbHelper INSTANCE = new MelonDbHelper();

        static MelonDbHelper getInstance() {
            return INSTANCE;
        }
    }

    public static MelonDbHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public MelonDb open(Context context) {
        synchronized (this) {
            if(db == null) {
                try {
                    db = new MelonDb(context);
                } finally {
                    LogU.v(TAG, "open() database created");
                }
            }
            ++refCount;
            LogU.v(TAG, "open() refCount:" + refCount);
            return db;
        }
    }

    public void close() {
        synchronized (this) {
            // Extra close calls never drive the count negative, and they throw only in mock-server
            // builds.
            if(refCount <= 0) {
                LogU.w(TAG, "close() already closed");
                if (AppBuildConfig.isMockServer()) {
                    throw new IllegalStateException("database already closed");
                }
                return;
            }

            --refCount;
            LogU.v(TAG, "close() refCount:" + refCount);
            if(refCount == 0 && db != null) {
                try {
                    db.close();
                } finally {
                    // Cleared even if db.close() throws, so the next open builds a fresh instance.
                    db = null;
                    LogU.v(TAG, "close() database closed");
                }
            }

        }

    }
}
