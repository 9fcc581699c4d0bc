package com.brametro.melon.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.brametro.melon.activity.BaseActivity;
import com.brametro.melon.utils.log.LogU;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that currently hosts the screens, and the number of live BaseActivity
 * instances, for code that has no activity of its own.
 */
public class MelonFragmentManager {
    private static final String TAG = "MelonFragmentManager";

    private static final MelonFragmentManager sInstance = new MelonFragmentManager();

    private WeakReference<Activity> mCurrentActivity = new WeakReference<Activity>(null);

    private int mActivityCount = 0;

    /**
     * Animations for one BaseActivity.addFragment transaction.
     */
    public static class FragmentAnimations {
        public int enterAnimation;
        public int exitAnimation;
        public int popEnterAnimation;
        public int popExitAnimation;

        public FragmentAnimations(int enterAnimation, int exitAnimation, int popEnterAnimation, int popExitAnimation) {
            this.enterAnimation = enterAnimation;
            this.exitAnimation = exitAnimation;
            this.popEnterAnimation = popEnterAnimation;
            this.popExitAnimation = popExitAnimation;
        }
    }

    private MelonFragmentManager() {
    }

    public static MelonFragmentManager getInstance() {
        return sInstance;
    }

    public synchronized void increaseActivityCount() {
        mActivityCount++;
        LogU.v(TAG, "increaseActivityCount() " + mActivityCount);
    }

    public synchronized void decreaseActivityCount() {
        mActivityCount = Math.max(0, mActivityCount - 1);
        LogU.v(TAG, "decreaseActivityCount() " + mActivityCount);
    }

    public synchronized int getActivityCount() {
        return mActivityCount;
    }

    /**
     * Called by the hosting activity when it is created and each time it comes to the front.
     */
    public synchronized void setCurrentActivity(Activity activity) {
        LogU.v(TAG, "setCurrentActivity() " + activity);
        mCurrentActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Forgets the activity if it is still the current one, so a destroyed activity is not handed
     * out.
     */
    public synchronized void clearCurrentActivity(Activity activity) {
        if (mCurrentActivity.get() == activity) {
            mCurrentActivity = new WeakReference<Activity>(null);
        }
    }

    public synchronized Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    /**
     * The fragment on top of the current activity's back stack, or null when it is not a
     * MelonBaseFragment.
     */
    public MelonBaseFragment getCurrentFragment() {
        Activity activity = getCurrentActivity();
        if (activity instanceof BaseActivity) {
            Fragment f = ((BaseActivity) activity).getCurrentFragment();
            if (f instanceof MelonBaseFragment) {
                return (MelonBaseFragment) f;
            }
        }
        return null;
    }
}
