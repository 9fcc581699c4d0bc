package com.brametro.melon.fragments.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.popup.MelonPopupUtils;
import com.facebook.CallbackManager;

/**
 * Base of the settings screens: the title bar shows getTitleResId(), and a progress dialog covers
 * work the screen waits for.
 */
public abstract class SettingBaseFragment extends MetaContentBaseFragment {

    private ProgressDialog mProgressDialog;

    /** The Facebook SDK's sign-in answers come back through it (SNS settings). */
    protected CallbackManager mCallbackManager;

    /** The string resource of the screen's title. */
    protected abstract int getTitleResId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = getTitleBar();
        if (titleBar != null && getTitleResId() != 0) {
            titleBar.setTitle(getString(getTitleResId()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void showProgressDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissProgressDialog();
        mProgressDialog = MelonPopupUtils.showProgressDialog(activity, null, false);
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        super.onDestroyView();
    }
}
