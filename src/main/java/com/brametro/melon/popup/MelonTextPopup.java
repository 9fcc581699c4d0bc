package com.brametro.melon.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.brametro.melon.R;

/**
 * A text popup with one button (OK) or two (cancel on the left, OK on the right).
 */
public class MelonTextPopup extends MelonBasePopup {

    private final int mButtonCount;
    private String mLeftBtnName;
    private String mRightBtnName;
    private boolean mCenter;

    public MelonTextPopup(Context context, int buttonCount) {
        super(context, R.layout.melon_popup_text);
        mButtonCount = buttonCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mButtonCount < 2) {
            mRightButton.setVisibility(View.GONE);
            mLeftButton.setText(R.string.popup_ok);
        }
        setLeftBtnName(mLeftBtnName);
        setRightBtnName(mRightBtnName);
        setCentFlag(mCenter);
    }

    /** Centres the message when set; otherwise it starts at the left. */
    public void setCentFlag(boolean center) {
        mCenter = center;
        if (mBodyView != null) {
            mBodyView.setGravity(center ? Gravity.CENTER : Gravity.START);
        }
    }

    /** A null name keeps the default label. */
    public void setLeftBtnName(String name) {
        mLeftBtnName = name;
        if (mLeftButton != null && name != null) {
            mLeftButton.setText(name);
        }
    }

    public void setRightBtnName(String name) {
        mRightBtnName = name;
        if (mRightButton != null && name != null) {
            mRightButton.setText(name);
        }
    }
}
