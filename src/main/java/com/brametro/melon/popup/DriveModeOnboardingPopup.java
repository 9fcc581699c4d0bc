package com.brametro.melon.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brametro.melon.R;

/**
 * The drive player's one-time guide: it covers the whole screen and a tap anywhere closes it.
 */
public class DriveModeOnboardingPopup extends MelonBasePopup {

    public DriveModeOnboardingPopup(Activity activity) {
        super(activity, R.layout.drive_mode_onboarding_popup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.drive_onboarding_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setConfigurationChanged(getContext().getResources().getConfiguration().orientation);
    }

    /** The guide fills the screen in either orientation. */
    @Override
    public void setConfigurationChanged(int orientation) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
