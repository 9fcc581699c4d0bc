/*
 * Builds a settings row in code: a vertical layout holding a horizontal row of text, an optional
 * button and an icon, with a one-pixel divider beneath. The button and divider start hidden, and
 * setViewType and setDividerVisible reveal them. A tap on the button reaches whatever listener
 * setButtonClickListener last stored, because the click handler reads the field at tap time.
 * setViewHeight sizes the whole view, and the row, weighted 1, takes the height left above the
 * divider.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brametro.melon.R;

/**
 * A row of the settings screens: a text, an icon (R.id.item_icon) and, for view type 11, a button
 * on the right (connect/disconnect), with an optional divider under it.
 */
public class SettingItemView extends LinearLayout {

    /** View type of a row with a button on the right. */
    public static final int VIEW_TYPE_BUTTON = 11;

    /** Hears the row's button; isOn is whether the button was shown as on before the tap. */
    public interface ButtonClickListener {
        void onClick(boolean isOn);
    }

    private final TextView mText;
    private final ImageView mIcon;
    private final TextView mButton;
    private final View mDivider;
    /**
     * Null until setButtonClickListener is called; until then a tap on the button does nothing.
     */
    private ButtonClickListener mButtonClickListener;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp converted to pixels for the current density, e.g. 32px at density 2; the button
        // then gets half of it horizontally and a quarter vertically (16px and 8px there).
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        row.setPadding(pad, 0, pad, 0);
        mText = new TextView(context);
        mText.setId(R.id.item_text);
        // Zero width with weight 1 makes the text take all space the button and icon leave, so
        // those two sit at the right end, button before icon.
        row.addView(mText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mButton = new TextView(context);
        mButton.setId(R.id.item_button);
        mButton.setVisibility(GONE);
        mButton.setPadding(pad / 2, pad / 4, pad / 2, pad / 4);
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonClickListener != null) {
                    mButtonClickListener.onClick(v.isSelected());
                }
            }
        });
        row.addView(mButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mIcon = new ImageView(context);
        mIcon.setId(R.id.item_icon);
        row.addView(mIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Weight 1 lets the row fill any fixed height set by setViewHeight, leaving the divider's
        // single pixel at the bottom.
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDivider = new View(context);
        mDivider.setBackgroundColor(0xffdddddd);
        mDivider.setVisibility(GONE);
        addView(mDivider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /** 11: a row with a button on the right. */
    public void setViewType(int viewType) {
        // Any value other than 11 hides the button again.
        mButton.setVisibility(viewType == VIEW_TYPE_BUTTON ? VISIBLE : GONE);
    }

    public void setViewHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the view is attached it has no layout params, so new ones are made with full
        // width; otherwise only the height changes and the parent's params type is kept.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        setLayoutParams(lp);
    }

    public void setDividerVisible(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public CharSequence getText() {
        return mText.getText();
    }

    /** The text's colour, as a colour resource id. */
    public void setTextColor(int colorResId) {
        mText.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setTextSingleLine(boolean singleLine) {
        mText.setSingleLine(singleLine);
    }

    public void setButtonText(String text) {
        mButton.setText(text);
    }

    /** The button's text colour, as a colour value. */
    public void setButtonTextColor(int color) {
        mButton.setTextColor(color);
    }

    public void setButtonBackgroundResource(int resId) {
        mButton.setBackgroundResource(resId);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        mButtonClickListener = listener;
    }
}
