package com.brametro.melon.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar above a list: a select-all check box, a left button (play, play all, check), a text
 * (the current filter), and a right button (edit) or right layout. A control shows only while it
 * has a listener; passing null hides it.
 */
public class FilterLayout extends LinearLayout {
    /** The kind of a left or right button, which gives its label. */
    public enum EditButtonType {
        EDIT("Edit"), PLAY("Play"), PLAY_ALL("Play all"), ALL_CHECK("Select all"), CHECK("Check");

        final String label;

        EditButtonType(String label) {
            this.label = label;
        }
    }

    /** The kind of the right control: a select-all check box or a plain button. */
    public enum SortBarRightType {
        ALL, ALL_CHECK, BUTTON
    }

    public interface OnCheckedListener {
        void onChecked(boolean checked);
    }

    public interface OnClickListener {
        void onClick();
    }

    protected final CheckBox mCheckBox;
    protected final TextView mLeftButton;
    protected final TextView mTextView;
    protected final LinearLayout mCenterLayout;
    protected final LinearLayout mRightLayout;
    protected final TextView mRightButton;

    private OnCheckedListener mOnCheckedListener;

    public FilterLayout(Context context) {
        this(context, null);
    }

    public FilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mCheckBox = new CheckBox(context);
        mCheckBox.setVisibility(View.GONE);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onChecked(isChecked);
                }
            }
        });
        addView(mCheckBox, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mLeftButton = new TextView(context);
        mLeftButton.setVisibility(View.GONE);
        mLeftButton.setPadding(12, 8, 12, 8);
        addView(mLeftButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setPadding(12, 8, 12, 8);
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(HORIZONTAL);
        addView(mCenterLayout, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(HORIZONTAL);
        mRightLayout.setVisibility(View.GONE);
        mRightButton = new TextView(context);
        mRightButton.setPadding(12, 8, 12, 8);
        mRightLayout.addView(mRightButton);
        addView(mRightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The select-all check box; null hides it and unchecks it. */
    public void setOnCheckedListener(OnCheckedListener listener) {
        mOnCheckedListener = null;
        if (listener == null) {
            mCheckBox.setChecked(false);
        }
        mOnCheckedListener = listener;
        mCheckBox.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    /** The select-all check box as the right control. */
    public void setCheckButton(SortBarRightType type, OnCheckedListener listener) {
        setOnCheckedListener(listener);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    /** The left button; a null listener hides it. */
    public void setLeftButton(EditButtonType type, View.OnClickListener listener) {
        mLeftButton.setText(type != null ? type.label : "");
        mLeftButton.setOnClickListener(listener);
        mLeftButton.setVisibility(type != null && listener != null ? View.VISIBLE : View.GONE);
    }

    public void setLeftButton(View.OnClickListener listener) {
        setLeftButton(null, listener);
    }

    /** The play-all button, on the left. */
    public void setPlayAllButton(EditButtonType type, final OnClickListener listener) {
        setLeftButton(type, listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    /** The right button (e.g. edit); a null listener hides it. */
    public void setRightButton(EditButtonType type, View.OnClickListener listener) {
        mRightLayout.removeAllViews();
        mRightLayout.addView(mRightButton);
        mRightButton.setText(type != null ? type.label : "");
        mRightButton.setOnClickListener(listener);
        mRightLayout.setVisibility(type != null && listener != null ? View.VISIBLE : View.GONE);
    }

    /** The right button as the edit button. */
    public void setEditButton(EditButtonType type, View.OnClickListener listener) {
        setRightButton(type, listener);
    }

    /** A right layout of the screen's own; null hides the right side. */
    public void setRightLayout(View view) {
        mRightLayout.removeAllViews();
        if (view == null) {
            mRightButton.setOnClickListener(null);
            mRightLayout.setVisibility(View.GONE);
            return;
        }
        mRightLayout.addView(view);
        mRightLayout.setVisibility(View.VISIBLE);
    }

    public View getRightButton() {
        return mRightButton;
    }

    public View getLeftButton() {
        return mLeftButton;
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public void setFilterVisible(boolean visible) {
        mTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
