/*
 * Hosts a stack of screens as fragments in one container and wraps them in progress indicators,
 * popups and event-bus handlers. Every back-stack entry is named by its fragment's tag, so lookups
 * go from entry name to findFragmentByTag. addFragment chooses among pushing, refreshing the top,
 * resetting to the root, swapping back to an earlier player or playlist, or re-adding a kept
 * instance. removeFragmentByIndex pops from the top down to an index, then
 * removeBringToFrontFragment trims re-added entries tracked in mTagStack. onCreate registers with
 * the event bus, the back-stack listener and the shared activity count, and onDestroy undoes all
 * three.
 */
package com.brametro.melon.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.BackStackEntry;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants2.ForegroundAware;
import com.brametro.melon.constants2.MelonUrls;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventNotificationDialog;
import com.brametro.melon.eventbus.EventNotificationScheme;
import com.brametro.melon.eventbus.EventPopup;
import com.brametro.melon.eventbus.EventProgress;
import com.brametro.melon.fragments.FragmentStack;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.HttpResponse.Notification;
import com.brametro.melon.popup.FullscreenProgressDialog;
import com.brametro.melon.popup.MelonPopupUtils;
import com.brametro.melon.popup.MelonTextPopup;
import com.brametro.melon.popup.RetainPopup;
import com.brametro.melon.utils.MelonDebug;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.MenuIdQueue;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.log.MonitoringLog;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as its own back-stack listener in onCreate so every stack change triggers a stack
 * dump, and reports to ForegroundAware that it should not be ignored.
 */
@SuppressWarnings("rawtypes")
public class BaseActivity extends PermissionSupportActivity implements FragmentManager.OnBackStackChangedListener, ForegroundAware {
    private static final String TAG = "BaseActivity";

    /**
     * Ties verbose logging to mock-server builds; most DEBUG blocks only log.
     */
    private static final boolean DEBUG = AppBuildConfig.isMockServer();

    /**
     * Built lazily on the first show and reset to null on dismiss, so the next show builds a new
     * dialog.
     */
    private ProgressDialog mProgressDlg;

    private FullscreenProgressDialog mFullscreenProgressDialog;

    /**
     * Counts outstanding showProgress(true) calls; it is changed only inside runnables passed to
     * runOnUiThread, and the progress view is hidden only when it drops back to zero.
     */
    private volatile int mProgressBarRefCount;

    // fragment tag stack
    private HashMap<String, Integer> mTagStack = new HashMap();

    /**
     * Values kept in mTagStack: REUSE is stored when a kept fragment is re-added under its tag,
     * DIRTY once a fragment under that tag is removed; a tag absent from the map counts as not
     * dirty.
     */
    private static final int TAG_DIRTY = 0;
    private static final int TAG_REUSE = 1;

    /**
     * Each increaseActivityCount here is paired with decreaseActivityCount in onDestroy, and the
     * event handlers below read that count to decide which activity acts.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogU.v(TAG, "onCreate() savedInstanceState: " + savedInstanceState);
        MelonDebug.registerCrashHandler(this);
        EventBusHelper.register(this);

        getSupportFragmentManager().addOnBackStackChangedListener(this);

        MelonFragmentManager.getInstance().increaseActivityCount();

    }

    protected void onDestroy() {
        super.onDestroy();
        LogU.v(TAG, "onDestroy()");
        MelonFragmentManager.getInstance().decreaseActivityCount();

        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        EventBusHelper.unregister(this);
    }

    /**
     * Pops only the topmost entry; returns false when the stack holds one entry or none.
     */
    public boolean navigateBack() {
        if (DEBUG) {
            LogU.v(TAG, "navigateBack()");
        }
        return navigateBack(1);
    }

    protected boolean navigateBack(int backStackCount) {
        LogU.v(TAG, "navigateBack(" + backStackCount + ")");
        // The index is counted from the bottom, e.g. four entries and a count of 1 give index 3,
        // so only the top entry goes.
        return removeFragmentByIndex(getFragmentCount() - backStackCount);
    }

    /**
     * With more than one entry the top screen is popped; the last remaining entry is never popped,
     * the activity finishes instead.
     */
    @Override
    public void onBackPressed() {
        int count = getFragmentCount();
        if (count > 1) {
            hideAllProgress();
            removeFragment();
        } else {
            finish();
        }
    }

    public void addFragment(Fragment fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(Fragment fragment, String tag) {
        addFragment(fragment, tag, null);
    }

    /**
     * Adds a fragment as the new top screen under a tag, unless one of the special cases below
     * handles it and returns early. Holds the activity's monitor, the same one the removal methods
     * use, so stack edits from those paths do not interleave.
     */
    public void addFragment(Fragment fragment, String tag, MelonFragmentManager.FragmentAnimations animations) {
        synchronized(BaseActivity.this) {
            if (fragment == null) {
                LogU.w(TAG, "addFragment() invalid fragment");
                return;
            }

            // Runs before any early return, so the page is begun even when the fragment ends up
            // never being pushed.
            MonitoringLog.beginPage(fragment);

            final Fragment currentFragment = getCurrentFragment();
            final FragmentManager fm = getSupportFragmentManager();
            final int backStackEntryCount = fm.getBackStackEntryCount();
            BackStackEntry backStackEntry = null;
            if (backStackEntryCount > 0) {
                backStackEntry = fm.getBackStackEntryAt(backStackEntryCount - 1);
            }

            // Stays empty when the stack is empty, so the same-top check below cannot match.
            String topEntryName = "";
            if (backStackEntry != null) {
                topEntryName = backStackEntry.getName();
            }

            FragmentStack fragmentStack = null;
            if (fragment instanceof FragmentStack) {
                fragmentStack = (FragmentStack) fragment;
            }

            boolean isTopLevelFragment = false;
            boolean isAppEntryPointFragment = false;
            boolean isBringToFrontFragment = false;
            boolean isPlayerFragment = false;
            boolean isPlaylistFragment = false;

            if (fragmentStack != null) {
                isTopLevelFragment = fragmentStack.isTopLevelFragment();
                isAppEntryPointFragment = fragmentStack.isAppEntryPointFragment();
                isBringToFrontFragment = fragmentStack.isBringToFrontFragment();
                isPlayerFragment = fragmentStack.isPlayerFragment();
                isPlaylistFragment = fragmentStack.isPlaylistFragment();
            }

            // Tag order: the explicit tag, then the FragmentStack tag, then the class simple name;
            // the tag also names the back-stack entry, which is how getCurrentFragment finds the
            // fragment again.
            if (TextUtils.isEmpty(tag)) {
                if (fragmentStack != null) {
                    tag = fragmentStack.getFragmentTag();
                } else {
                    tag = fragment.getClass().getSimpleName();
                }
            }

            if (DEBUG) {
                LogU.v(TAG, "addFragment() tag: " + tag
                        + ", id: " + fragment.getId()
                        + ", stackCount:" + backStackEntryCount
                        + ", topEntryName:" + topEntryName
                        + ", isTopLevelFragment:" + isTopLevelFragment
                        + ", isAppEntryPointFragment:" + isAppEntryPointFragment
                        + ", isBringToFrontFragment:" + isBringToFrontFragment
                        + ", isPlayerFragment:" + isPlayerFragment
                        + ", isPlaylistFragment:" + isPlaylistFragment);
            }

            Fragment reuseFragment = null;

            if (backStackEntryCount > 0) {

                // 동일한 이름의 프래그먼트가 마지막으로 등록된 경우는 무시한다.
                if (StringUtils.equals(tag, topEntryName)) {
                    // The top fragment receives the new arguments in place of a duplicate push; an
                    // entry-point fragment, or a top that is not a FragmentStack, falls through to
                    // the normal handling.
                    if (isAppEntryPointFragment == false && currentFragment instanceof FragmentStack) {
                        ((FragmentStack) currentFragment).onNewArguments(fragment.getArguments());
                        return;
                    }
                }

                // An entry-point fragment is never added itself: the stack is cut back to the root
                // and the root fragment gets the new arguments.
                if (isAppEntryPointFragment) {
                    // 기존 메뉴 플로우를 홈으로 바꿈
                    goToHome();
                    // Entry 0 still exists here, since goToHome removes only entries from index 1
                    // upward.
                    BackStackEntry rootEntry = fm.getBackStackEntryAt(0);
                    if (rootEntry != null) {
                        String rootFragmentTag = rootEntry.getName();
                        Fragment tmpRootFragment = fm.findFragmentByTag(rootFragmentTag);
                        if (tmpRootFragment instanceof FragmentStack) {
                            ((FragmentStack) tmpRootFragment).onNewArguments(fragment.getArguments());
                        }
                    }
                    return;
                }

                // Top-level screens are pushed directly above the root after the reset; the queue
                // flag is set before goToHome runs.
                if (isTopLevelFragment) {
                    MenuIdQueue.getInstance().setSkipAction(true);
                    // 기존 메뉴 플로우를 홈으로 바꿈
                    goToHome();
                }

                // Adding a player over a playlist whose previous entry is a player with the same
                // tag returns to that player. E.g. stack [root, P, list] plus a player tagged P:
                // the posted runnable removes index 2, leaving [root, P], and hands P the new
                // arguments. The work is posted to a Handler so it runs after this call returns,
                // and targetTag stops the later trim at P.
                if (isPlayerFragment && currentFragment instanceof FragmentStack && ((FragmentStack) currentFragment).isPlaylistFragment()) {
                    if (backStackEntryCount > 1) {
                        BackStackEntry previousEntry = fm.getBackStackEntryAt(backStackEntryCount - 2);
                        if (previousEntry != null) {
                            String previousName = previousEntry.getName();
                            // 이전화면이 같은 이름이면
                            if (tag.equals(previousName)) {
                                Fragment previousFragment = fm.findFragmentByTag(previousName);
                                // 이전화면이 플레이어이면
                                if (previousFragment instanceof FragmentStack && ((FragmentStack) previousFragment).isPlayerFragment()) {
                                    Handler handler = new Handler();
                                    final Fragment targetFragment = previousFragment;
                                    final Fragment newFragment = fragment;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 이전 플레이어 화면으로 되돌리고 새 인자를 전달한다.
                                            removeFragmentByIndex(getFragmentCount() - 1, targetFragment.getTag());
                                            ((FragmentStack) targetFragment).onNewArguments(newFragment.getArguments());
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    }
                }

                // Mirror of the player case: adding a playlist over a player whose previous entry
                // is a playlist with the same tag returns to that playlist instead of pushing a
                // new one.
                if (isPlaylistFragment && currentFragment instanceof FragmentStack && ((FragmentStack) currentFragment).isPlayerFragment()) {
                    if (backStackEntryCount > 1) {
                        BackStackEntry previousEntry = fm.getBackStackEntryAt(backStackEntryCount - 2);
                        if (previousEntry != null) {
                            String previousName = previousEntry.getName();
                            // 이전화면이 같은 이름이면
                            if (tag.equals(previousName)) {
                                Fragment previousFragment = fm.findFragmentByTag(previousName);
                                // 이전화면이 재생목록이면
                                if (previousFragment instanceof FragmentStack && ((FragmentStack) previousFragment).isPlaylistFragment()) {
                                    Handler handler = new Handler();
                                    final Fragment targetFragment = previousFragment;
                                    final Fragment newFragment = fragment;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 이전 재생목록 화면으로 되돌리고 새 인자를 전달한다.
                                            removeFragmentByIndex(getFragmentCount() - 1, targetFragment.getTag());
                                            ((FragmentStack) targetFragment).onNewArguments(newFragment.getArguments());
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    }
                }

                // 동일 화면 재사용 처리
                if (isBringToFrontFragment && !isTagDirty(tag)) {
                    // Only a tag that is not marked dirty may be reused; the kept instance gets
                    // the new arguments and is re-added below, so the same tag can then name two
                    // entries in the stack.
                    reuseFragment = fm.findFragmentByTag(tag);
                    if (reuseFragment != null) {
                        FragmentStack fragmentStack3 = (FragmentStack) reuseFragment;
                        fragmentStack3.onNewArguments(fragment.getArguments());
                        setTagStackReuse(tag);
                    }
                }
            }

            // ========================================================================================
            // Begin() 화면 교체
            // ========================================================================================
            hideAllProgress();

            // The replace and back-stack push happen only after all early returns, so cases that
            // returned never reach this transaction.
            FragmentTransaction ft = fm.beginTransaction();

            if (animations != null) {
                ft.setCustomAnimations(animations.enterAnimation, animations.exitAnimation, animations.popEnterAnimation, animations.popExitAnimation);
            }

            // When an instance was reused, the newly passed fragment is dropped and only its
            // arguments survive.
            if (reuseFragment != null) {
                fragment = reuseFragment;
            }

            // The entry name equals the tag; commitAllowingStateLoss lets the commit go through
            // even after state is saved, and executePendingTransactions applies it now so the
            // stack count and top fragment are current when this method returns.
            ft.replace(R.id.contents_layer, fragment, tag);
            ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
            // ========================================================================================
            // End() 화면 교체
            // ========================================================================================
        }

    }

    /**
     * Same as navigateBack: removes only the top entry.
     */
    public boolean removeFragment() {
        return navigateBack();
    }

    /**
     * Apart from debug logging, the dump is the only work done on each stack change.
     */
    @Override
    public void onBackStackChanged() {
        if (DEBUG) {
            LogU.v(TAG, "onBackStackChanged()");
        }
        dumpFragmentStack();
    }

    /**
     * Returns null if there is no such fragment
     */
    public Fragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        final int backStackEntryCount = fm.getBackStackEntryCount();
        BackStackEntry backStackEntry = null;
        if (backStackEntryCount > 0) {
            backStackEntry = fm.getBackStackEntryAt(backStackEntryCount - 1);
            if (backStackEntry != null) {
                String tag = backStackEntry.getName();
                return fm.findFragmentByTag(tag);
            }
        }
        return null;
    }

    public int getFragmentCount() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (DEBUG) {
            LogU.v(TAG, "getFragmentCount() count:" + count);
        }
        return count;
    }

    /**
     * Only in debug or monitor builds: logs entries from top to bottom and ends the monitoring
     * page of every fragment still found, not only the one that left.
     */
    private void dumpFragmentStack() {
        if (DEBUG || AppBuildConfig.isMonitorBuild()) {
            StringBuilder sb = new StringBuilder("[FragmentManager Stack]--------------------\n");
            FragmentManager fm = getSupportFragmentManager();
            for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
                BackStackEntry entry = fm.getBackStackEntryAt(i);
                if (entry != null) {
                    String tag = entry.getName();
                    Fragment fragment = fm.findFragmentByTag(tag);
                    if (fragment != null) {
                        sb.append("[").append(i).append("]").append(fragment.getClass()).append("\n");
                        MonitoringLog.endPage(fragment);
                    }
                }
            }
            sb.append("-------------------------------------------");
            LogU.v(TAG, sb.toString());
        }
    }

    /**
     * Marks only tags already in the map; a tag never reused stays absent and so is never reported
     * dirty.
     */
    private void setTagStackDirty(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            synchronized (mTagStack) {
                if (mTagStack.containsKey(tag)) {
                    if (DEBUG) {
                        LogU.v(TAG, "setTagStackDirty() tag: " + tag);
                    }
                    mTagStack.put(tag, TAG_DIRTY);
                }
            }
        }
    }

    /**
     * Adds only absent tags; a tag already present keeps its value, DIRTY included.
     */
    private void setTagStackReuse(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            synchronized (mTagStack) {
                if (!mTagStack.containsKey(tag)) {
                    if (DEBUG) {
                        LogU.v(TAG, "setTagStackReuse() tag: " + tag);
                    }
                    mTagStack.put(tag, TAG_REUSE);
                }
            }
        }
    }

    /**
     * Returns false for a tag not in the map, which lets such tags pass the reuse check in
     * addFragment.
     */
    private boolean isTagDirty(String tag) {
        boolean dirty = false;
        synchronized (mTagStack) {
            if (mTagStack.containsKey(tag)) {
                dirty = (mTagStack.get(tag) == TAG_DIRTY);
            }
        }
        return dirty;
    }

    private boolean removeFragmentByIndex(int index) {
        synchronized(BaseActivity.this) {
            return removeFragmentByIndex(index, null);
        }
    }

    /**
     * Removes every entry from the top down to index in one transaction, marks each tag dirty,
     * then pops the back stack. Requires more than one entry and index below the count; when those
     * hold it returns true even if no fragment was found. E.g. five entries and index 2: i runs 4,
     * 3, 2, three fragments are removed, and the stack is popped from entry 2 inclusive, leaving
     * entries 0 and 1.
     */
    private boolean removeFragmentByIndex(int index, String targetTag) {
        synchronized(BaseActivity.this) {
            if (DEBUG) {
                LogU.v(TAG, "removeFragmentByIndex() index: " + index);
            }

            FragmentManager fm = getSupportFragmentManager();
            int backStackCount = fm.getBackStackEntryCount();
            boolean result = false;

            if (backStackCount > 1 && index < backStackCount) {
                FragmentTransaction ft = fm.beginTransaction();
                int removedCount = 0;
                for (int i = backStackCount - 1; i >= index; i--) {
                    BackStackEntry entry = fm.getBackStackEntryAt(i);
                    if (entry != null) {
                        String tag = entry.getName();
                        Fragment fragment = fm.findFragmentByTag(tag);
                        if (fragment != null) {
                            ft.detach(fragment);
                            ft.remove(fragment);
                            setTagStackDirty(tag);
                            removedCount++;
                            LogU.v(TAG, "removeFragmentByIndex() " + fragment + " removed");
                        }
                    }
                }
                ft.commitAllowingStateLoss();

                if (removedCount > 0) {
                    // The pop position counts back from the top by the number of fragments
                    // actually found, not by the loop range.
                    BackStackEntry entry = fm.getBackStackEntryAt(backStackCount - removedCount);
                    try {
                        // POP_BACK_STACK_INCLUSIVE pops that entry and all above it; an
                        // IllegalStateException is logged and swallowed, and the method still
                        // reports true.
                        fm.popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } catch (IllegalStateException ex) {
                        LogU.v(TAG, "removeBringToFrontFragment() " + ex);
                        if (AppBuildConfig.isMockServer()) {
                            ex.printStackTrace();
                        }
                    }
                }

                result = true;

                // After popping, re-added entries left on top are trimmed too; targetTag guards
                // the entry the caller wants to keep.
                removeBringToFrontFragment(targetTag);
            }
            return result;
        }
    }

    /**
     * Walks from the top down to index 1, so the root entry is never touched, removing entries
     * until one stop rule fires: the top tag is not dirty, the top tag equals targetTag, or a tag
     * is not in mTagStack. E.g. entries [root, A, A] with A dirty: both A entries pass,
     * removeCount is 2, the pop starts at entry 1, and only the root is left.
     */
    private void removeBringToFrontFragment(String targetTag) {
        synchronized(BaseActivity.this) {
            FragmentManager fm = getSupportFragmentManager();
            int backStackCount = fm.getBackStackEntryCount();

            if (backStackCount > 1) {
                FragmentTransaction ft = fm.beginTransaction();

                int size = backStackCount - 1;
                int removeCount = 0;
                for (int i = size; i >= 1; i--) {
                    BackStackEntry entry = fm.getBackStackEntryAt(i);

                    if (entry != null) {
                        String tag = entry.getName();
                        boolean isTopEntry = (i == size);

                        if (isTopEntry && !isTagDirty(tag)) {
                            LogU.v(TAG, "removeBringToFrontFragment() top entry: " + tag);
                            break;
                        }

                        if (isTopEntry && tag.equals(targetTag)) {
                            LogU.v(TAG, "removeBringToFrontFragment() same entry: " + tag);
                            break;
                        }

                        // 동일화면 재사용을 위한 등록된 태그가 아니면 종료
                        if (!mTagStack.containsKey(tag)) {
                            LogU.v(TAG, "removeBringToFrontFragment() not tag stack entry: " + tag);
                            break;
                        }

                        // The transaction is not yet committed, so a tag seen twice finds the same
                        // fragment again and is counted twice.
                        Fragment fragment = fm.findFragmentByTag(tag);
                        if (fragment != null) {
                            ft.detach(fragment);
                            ft.remove(fragment);
                            setTagStackDirty(tag);
                            removeCount++;
                            LogU.v(TAG, "removeBringToFrontFragment() " + fragment + " removed");
                        }
                    }
                }
                ft.commitAllowingStateLoss();

                if (removeCount > 0) {
                    BackStackEntry entry = fm.getBackStackEntryAt(backStackCount - removeCount);
                    try {
                        fm.popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    } catch (IllegalStateException ex) {
                        LogU.v(TAG, "removeBringToFrontFragment() " + ex);
                        if (AppBuildConfig.isMockServer()) {
                            ex.printStackTrace();
                        }
                    }
                }

                // With only the root left, the tracking map is emptied so reuse starts fresh.
                if(fm.getBackStackEntryCount() == 1){
                    mTagStack.clear();
                }
            }
        }
    }

    /**
     * Cuts the stack back to the root; the map is cleared afterwards, dropping the dirty marks the
     * removal just set.
     */
    public void goToHome() {
        LogU.v(TAG, "goToHome()");
        hideAllProgress();
        hideAllPopup();
        removeFragmentByIndex(1);
        mTagStack.clear();
    }

    /**
     * Only the current fragment is checked, and only when it implements RetainPopup.
     */
    private void hideAllPopup() {
        final Fragment frag = getCurrentFragment();
        if (frag instanceof RetainPopup) {
            final RetainPopup retainPopup = (RetainPopup) frag;
            if (retainPopup != null) {
                retainPopup.dismissRetainedPopup();
            }
        }
    }

    /**
     * May be null when the layout lacks the view; showProgress then changes neither visibility nor
     * the count.
     */
    private View getProgressBar() {
        return findViewById(R.id.dialog_progresser);
    }

    public boolean isProgressShowing() {
        boolean showing = false;
        View v = getProgressBar();
        if (v != null && v.getVisibility() == View.VISIBLE) {
            showing = true;
        }
        return showing;
    }

    /**
     * Reference-counted visibility: e.g. show, show, hide leaves the count at 1 and the view
     * visible, a second hide reaches 0 and hides it; extra hides stay clamped at 0.
     */
    public void showProgress(boolean show) {
        final boolean showing = show;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                View v = getProgressBar();

                if (v != null) {
                    int refCount = 0;
                    if (showing) {
                        mProgressBarRefCount = Math.max(0, ++mProgressBarRefCount);
                        refCount = mProgressBarRefCount;
                        v.setVisibility(View.VISIBLE);
                    } else {
                        mProgressBarRefCount = Math.max(0, --mProgressBarRefCount);
                        refCount = mProgressBarRefCount;
                        if (mProgressBarRefCount == 0) {
                            v.setVisibility(View.GONE);
                        }
                    }
                    if (DEBUG) {
                        LogU.v(TAG, "showProgress(" + showing + "), refCount: " + refCount);
                    }
                }
            }
        };

        runOnUiThread(runnable);
    }

    /**
     * Each showProgress(false) goes through runOnUiThread, which on the UI thread runs at once, so
     * each pass there lowers the count by one until it reaches zero.
     */
    private void hideAllProgress() {
        while (mProgressBarRefCount > 0) {
            showProgress(false);
        }
    }

    /**
     * A resource id of 0 or less gives an empty message; an existing dialog is shown again without
     * rebuilding, so a new id has no effect until it is dismissed.
     */
    public void showAndroidProgressDialog(int nResIDMsg) {
        if (mProgressDlg == null) {
            String msg = "";
            if (nResIDMsg > 0) {
                msg = getResources().getString(nResIDMsg);
            }
            mProgressDlg = MelonPopupUtils.showProgressDialog(this, msg, false);
        }

        if (mProgressDlg != null) {
            mProgressDlg.show();
        }
    }

    public void dismissAndroidProgressDialog() {
        if (mProgressDlg != null) {
            if (mProgressDlg.isShowing()) {
                mProgressDlg.dismiss();
            }
            mProgressDlg = null;
        }
    }

    public void showMelonProgressDialog() {
        showMelonProgressDialog("");
    }

    /**
     * If the dialog is already showing only its text changes; otherwise, on the UI thread, it is
     * created lazily as non-cancelable, set to the loading type and shown.
     */
    public void showMelonProgressDialog(final String text) {
        if (DEBUG) {
            LogU.v(TAG, "showMelonProgressDialog()");
        }
        if(mFullscreenProgressDialog != null && mFullscreenProgressDialog.isShowing()){
            mFullscreenProgressDialog.setText(text);
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mFullscreenProgressDialog == null) {
                        mFullscreenProgressDialog = FullscreenProgressDialog.showProgressDialog(BaseActivity.this, "");
                        mFullscreenProgressDialog.setCancelable(false);
                    }
                    if (mFullscreenProgressDialog != null) {
                        mFullscreenProgressDialog.setType(FullscreenProgressDialog.TYPE_LOADING);
                        mFullscreenProgressDialog.setText(text);
                        mFullscreenProgressDialog.show();
                    }
                }
            });
        }
    }

    public boolean isMelonProgressDialogShowing() {
        boolean isShowing = false;
        if (mFullscreenProgressDialog != null) {
            isShowing = mFullscreenProgressDialog.isShowing();
        }
        return isShowing;
    }

    /**
     * Resetting to null means the next show builds a fresh dialog.
     */
    public void dismissMelonProgressDialog() {
        if (DEBUG) {
            LogU.v(TAG, "dismissMelonProgressDialog()");
        }
        if (mFullscreenProgressDialog != null) {
            if (mFullscreenProgressDialog.isShowing()) {
                mFullscreenProgressDialog.dismiss();
            }
            mFullscreenProgressDialog = null;
        }
    }

    /**
     * Posted to the event bus instead of opened directly, so the scheme handler in each registered
     * activity decides which one acts.
     */
    private void executeLinkUri(String linkUri) {
        if (TextUtils.isEmpty(linkUri)) {
            return;
        }
        LogU.v(TAG, "executeLinkUri() linkUri:" + linkUri);
        EventNotificationScheme e = new EventNotificationScheme();
        e.scheme = linkUri;
        EventBusHelper.post(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventNotificationScheme event) {
        String linkUri = event.scheme;
        if (TextUtils.isEmpty(linkUri)) {
            LogU.w(TAG, "EventNotificationScheme() invalid scheme");
            return;
        }

        MelonFragmentManager fragmentManager = MelonFragmentManager.getInstance();
        Uri uri = Uri.parse(linkUri);
        int scheme = MelonUrls.getSchemeType(uri);

        // An activity that is not the current one finishes itself for scheme type 101 and leaves
        // any other link to the current activity.
        if (fragmentManager.getCurrentActivity() != this) {
            LogU.v(TAG, "EventNotificationScheme() not same activity");
            if(scheme == 101){
                LogU.d(TAG, "EventNotificationScheme() not handled : " + linkUri);
                finish();
                return;
            }
            // Other links are left to the current activity, unless there is no current activity,
            // in which case this one handles them.
            if (fragmentManager.getCurrentActivity() != null) {
                return;
            }
        }

        // Type 101 links are opened only when at most one activity is counted, e.g. a count of 2
        // drops them while a count of 1 opens them.
        int activityCount = fragmentManager.getActivityCount();
        LogU.v(TAG, "EventNotificationScheme() activity count:" + activityCount);

        if(activityCount > 1 && scheme == 101){
            LogU.w(TAG, "EventNotificationScheme() not handled : " + linkUri);
            return;
        }

        LogU.v(TAG, "EventNotificationScheme() scheme: " + linkUri);
        MelonLinkExecutor.open(linkUri);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPopup.EventShowWifiSettingPopup event) {
        // Like a link, the settings screen is left to the current activity.
        Activity current = MelonFragmentManager.getInstance().getCurrentActivity();
        if (current != null && current != this) {
            return;
        }
        try {
            // Any exception from starting the settings activity is swallowed, so the event then
            // does nothing.
            startActivity(new Intent(MelonAppBase.getNetworkSettingAction()));
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventProgress event) {
        if (event instanceof EventProgress.ShowEvent) {
            showProgress(true);
        } else if (event instanceof EventProgress.HideEvent) {
            showProgress(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventNotificationDialog dialogEvent) {
        MelonFragmentManager fragmentManager = MelonFragmentManager.getInstance();
        // With more than one activity counted, the current activity skips the dialog and the
        // others show it.
        if (fragmentManager.getActivityCount() > 1 && fragmentManager.getCurrentActivity() == this) {
            LogU.w(TAG, "EventNotificationDialog() ignore main activity");
            return;
        }

        // buttons 처리
        final Notification.Buttons btnCancel = HttpResponse.getNotificationButton(dialogEvent.buttons, 0);
        final Notification.Buttons btnOk = HttpResponse.getNotificationButton(dialogEvent.buttons, 1);
        String txtCancel = (btnCancel != null) ? btnCancel.label : null;
        String txtOk = (btnOk != null) ? btnOk.label : null;

        final int buttonCount = (btnCancel != null && btnOk != null) ? 2 : 1;
        LogU.v(TAG, "EventNotificationDialog() buttonCount:" + buttonCount);

        Context context = BaseActivity.this;
        // If this activity is finishing, the popup is built on the current activity instead.
        if (context == null || ((Activity) context).isFinishing()) {
            context = fragmentManager.getCurrentActivity();
        }

        final MelonTextPopup dialog = new MelonTextPopup(context, buttonCount);
        dialog.setCancelable(dialogEvent.isCancelable);
        dialog.setTitleName(BaseActivity.this.getString(R.string.dialog_title_melon));
        dialog.setBodyMsg(dialogEvent.message);
        // The left button falls back to the close string; the right label becomes null when empty.
        dialog.setLeftBtnName(TextUtils.isEmpty(txtCancel) ? BaseActivity.this.getString(R.string.close) : txtCancel);
        dialog.setRightBtnName(TextUtils.isEmpty(txtOk) ? null : txtOk);

        dialog.setPopupOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Notification.Buttons button = btnCancel;
                // With two buttons a positive click picks the OK button; every other click picks
                // the cancel button.
                if (buttonCount > 1 && which == DialogInterface.BUTTON_POSITIVE) {
                    button = btnOk;
                }
                dialog.dismiss();
                // A URL equal to the text "null" is skipped here, and executeLinkUri also skips
                // empty ones.
                if (button != null && !"null".equals(button.url)) {
                    executeLinkUri(button.url);
                }
            }
        });

        dialog.show();
    }

    /**
     * Returning false means this activity is never marked as ignored for foreground tracking.
     */
    @Override
    public boolean shouldIgnoreForeground() {
        return false;
    }
}
