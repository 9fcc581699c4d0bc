/*
 * Builds a full-screen, dimmed dialog holding a spinner and an optional caption.
 * showProgressDialog creates, captions and shows it in one call. The caption may be set before or
 * after onCreate: setText keeps it in mText, and onCreate applies it once the TextView exists.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress spinner with a text over the whole screen, dimming what is behind it.
 */
public class FullscreenProgressDialog extends AppCompatDialog {

    public static final int TYPE_LOADING = 0;

    private int mType = TYPE_LOADING;
    private String mText;
    private TextView mTextView;

    public FullscreenProgressDialog(Activity activity) {
        super(activity);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static FullscreenProgressDialog showProgressDialog(Activity activity, String text) {
        FullscreenProgressDialog dialog = new FullscreenProgressDialog(activity);
        dialog.setText(text);
        // show runs onCreate, which applies the caption stored just above.
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(getContext()));
        mTextView = new TextView(getContext());
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
        layout.addView(mTextView);
        setContentView(layout);
        // An alpha of 0x99 is 153 of 255, about 60% black over the screen behind.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        // Set after the content, so the window spans the whole screen rather than wrapping the
        // spinner.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Applies any caption given before the view existed.
        setText(mText);
    }

    /** The kind of progress shown; only TYPE_LOADING exists. */
    public void setType(int type) {
        mType = type;
    }

    public void setText(String text) {
        mText = text;
        // Before onCreate the text is only stored; onCreate applies it later.
        if (mTextView != null) {
            mTextView.setText(text);
            // A null or empty caption hides the view, leaving only the centred spinner.
            mTextView.setVisibility(TextUtils.isEmpty(text) ? TextView.GONE : TextView.VISIBLE);
        }
    }
}
