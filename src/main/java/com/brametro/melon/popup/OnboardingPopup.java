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
        guide.setText(mType == ONBOARDING_MENU_GUIDE ? R.string.onboarding_menu_guide : R.string.onboarding_swipe_guide);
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
