package com.brametro.melon.activity;

import android.support.v4.app.Fragment;

import com.brametro.melon.fragments.DetailMetaContentBaseFragment;

/**
 * An activity hosting My Music (MusicBrowserActivity is one): modify mode (edit mode) goes to the
 * list screen on top, or to the tab of it the user sees.
 */
public class MyMusicActivity extends BaseActivity {
    public void setModifyMode(boolean modify) {
        Fragment fragment = getCurrentFragment();
        if (fragment != null && !(fragment instanceof DetailMetaContentBaseFragment) && fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof DetailMetaContentBaseFragment && child.getUserVisibleHint()) {
                    fragment = child;
                    break;
                }
            }
        }
        if (fragment instanceof DetailMetaContentBaseFragment) {
            ((DetailMetaContentBaseFragment) fragment).setModifyMode(modify);
        }
    }
}
