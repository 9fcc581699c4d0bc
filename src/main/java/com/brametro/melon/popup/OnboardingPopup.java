package com.brametro.melon.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.utils.preference.MelonPrefs;

/**
 * A one-time guide laid over the whole screen; a tap anywhere closes it.
 */
public class OnboardingPopup extends AppCompatDialog {

    /** How to swipe between the main screen's tabs. */
    public static final int ONBOARDING_SWIPE_GUIDE = 0;
    /** Where the menu is. */
    public static final int ONBOARDING_MENU_GUIDE = 1;

    private final int mType;

    /** The anchor is the view the guide is laid over; the guide covers the whole window. */
    public OnboardingPopup(Activity activity, int type, View anchor) {
        super(activity);
        mType = type;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(getContext());
        guide.setGravity(Gravity.CENTER);
        guide.setTextColor(Color.WHITE);
        guide.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        guide.setText(guideText());
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        setContentView(guide);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xb3000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The text of the guide's type: the main screen's, the mini player's, the cast or the remote button's. */
    private int guideText() {
        switch (mType) {
            case ONBOARDING_MENU_GUIDE:
                return R.string.onboarding_menu_guide;
            case 2:
                return R.string.onboarding_miniplayer_guide;
            case 4:
                return R.string.onboarding_googlecast_guide;
            case 5:
                return R.string.onboarding_remoteconnect_guide;
            default:
                return R.string.onboarding_swipe_guide;
        }
    }

    /**
     * A guide that was shown is not shown again: the mini player's, cast and remote guides record it
     * here (the main screen records its own guides).
     */
    @Override
    public void dismiss() {
        String shownKey = mType == 2 ? MelonPrefs.MINIPLAYER_GUIDE_SHOWN
                : mType == 4 ? MelonPrefs.GOOGLECAST_USER_GUIDE_SHOWN
                : mType == 5 ? MelonPrefs.REMOTECONNECT_USER_GUIDE_SHOWN : null;
        if (shownKey != null && isShowing()) {
            MelonPrefs.getInstance().setBoolean(shownKey, true);
        }
        super.dismiss();
    }

    /** Closes the guide, fading it out first when {@code animate} is set. */
    public void dismiss(boolean animate) {
        View content = getWindow() != null ? getWindow().getDecorView() : null;
        if (!animate || content == null || !isShowing()) {
            dismiss();
            return;
        }
        content.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
