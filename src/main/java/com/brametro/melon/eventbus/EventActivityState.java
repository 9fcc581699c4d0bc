/*
 * Immutable events that carry an Activity, where the subclass alone tells which lifecycle stage
 * occurred; each subclass passes its Activity to the shared constructor and adds no state of its
 * own.
 */
package com.brametro.melon.eventbus;

import android.app.Activity;

public class EventActivityState {
    public final Activity mActivity;
    
    /**
     * Protected, so instances come from subclasses or this package rather than as a bare state
     * event.
     */
    protected EventActivityState(Activity activity) {
        mActivity = activity;
    }
    
    public static class EventActivityStarted extends EventActivityState {

        public EventActivityStarted(Activity activity) {
            super(activity);
        }
    }
    
    public static class EventActivityResumed extends EventActivityState {

        public EventActivityResumed(Activity activity) {
            super(activity);
        }
    }
    
    public static class EventActivityPaused extends EventActivityState {

        public EventActivityPaused(Activity activity) {
            super(activity);
        }
    }
    
    public static class EventActivityStopped extends EventActivityState {

        public EventActivityStopped(Activity activity) {
            super(activity);
        }
    }
    
}
