package com.brametro.melon.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brametro.melon.R;

/**
 * Base of the app's popups: an AppCompat dialog made from a layout with a title, a body and one or
 * two buttons (ids melon_popup_title, melon_popup_body, melon_popup_btn_left/right). With two
 * buttons the left one reports BUTTON_NEGATIVE and the right one BUTTON_POSITIVE; a single button
 * reports BUTTON_POSITIVE. A click goes to the popup listener, then the popup closes.
 */
public class MelonBasePopup extends AppCompatDialog {

    private final int mLayoutResId;
    private String mTitleStr;
    private String mBodyStr;
    protected TextView mTitleView;
    protected TextView mBodyView;
    protected TextView mLeftButton;
    protected TextView mRightButton;
    protected DialogInterface.OnClickListener mPopupListener;

    public MelonBasePopup(Context context, int layoutResId) {
        super(context);
        mLayoutResId = layoutResId;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mLayoutResId != 0) {
            setContentView(mLayoutResId);
        }
        mTitleView = (TextView) findViewById(R.id.melon_popup_title);
        mBodyView = (TextView) findViewById(R.id.melon_popup_body);
        mLeftButton = (TextView) findViewById(R.id.melon_popup_btn_left);
        mRightButton = (TextView) findViewById(R.id.melon_popup_btn_right);
        setTitleName(mTitleStr);
        setBodyMsg(mBodyStr);
        if (mLeftButton != null) {
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean twoButtons = mRightButton != null && mRightButton.getVisibility() == View.VISIBLE;
                    onButtonClick(twoButtons ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
                }
            });
        }
        if (mRightButton != null) {
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(DialogInterface.BUTTON_POSITIVE);
                }
            });
        }
    }

    /** Reports the click to the popup listener, then closes the popup. */
    protected void onButtonClick(int which) {
        if (mPopupListener != null) {
            mPopupListener.onClick(this, which);
        }
        dismiss();
    }

    public void setTitleName(String title) {
        mTitleStr = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public String getTitleName() {
        return mTitleStr;
    }

    public void setBodyMsg(String body) {
        mBodyStr = body;
        if (mBodyView != null) {
            mBodyView.setText(body);
        }
    }

    public String getBodyMsg() {
        return mBodyStr;
    }

    public void setPopupOnClickListener(DialogInterface.OnClickListener listener) {
        mPopupListener = listener;
    }

    /**
     * Lays the popup out for the orientation the screen turned to (a Configuration ORIENTATION_
     * value): in landscape the window keeps the portrait width, the screen's shorter side, instead
     * of stretching across; in portrait it fills the width.
     */
    public void setConfigurationChanged(int orientation) {
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int width = orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? Math.min(dm.widthPixels, dm.heightPixels) : ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Results a PopupOnClickListener is told: the left button of two, or the right (or only) one. */
    public static final int BUTTON_ONE_CANCEL = 0;
    public static final int BUTTON_TWO_OK = 1;
    public static final int BTN_RESULT_BUTTON_TWO = BUTTON_TWO_OK;

    /**
     * A popup listener told the button as a result (BUTTON_ONE_CANCEL for BUTTON_NEGATIVE, else
     * BUTTON_TWO_OK), the DialogInterface button and the popup.
     */
    public abstract static class PopupOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            onPopupClick(which == DialogInterface.BUTTON_NEGATIVE ? BUTTON_ONE_CANCEL : BUTTON_TWO_OK, which, dialog);
        }

        public abstract void onPopupClick(int type, int index, Object tag);
    }

    /** Collects a popup's texts and listener, then makes the popup from a layout. */
    public abstract static class Builder {
        protected String mTitleStr;
        protected String mBodyStr;
        protected DialogInterface.OnClickListener mClickListener;

        public Builder titleText(String title) {
            mTitleStr = title;
            return this;
        }

        public Builder bodyText(String body) {
            mBodyStr = body;
            return this;
        }

        public Builder clickListener(DialogInterface.OnClickListener listener) {
            mClickListener = listener;
            return this;
        }

        /** Makes the popup of this builder's kind from the given layout. */
        protected abstract MelonBasePopup create(Activity activity, int layoutResId);

        @SuppressWarnings("unchecked")
        public <P extends MelonBasePopup> P build(Activity activity, int layoutResId) {
            return (P) create(activity, layoutResId);
        }
    }
}
