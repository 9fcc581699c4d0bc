/*
 * Updates the guide text after every change to the text, including changes made by
 * setTextLimitUpdate. The guide's limit and the length filter are set separately, so the two can
 * differ.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brametro.melon.constants.MelonLimits;

/**
 * An edit field with a length limit; a guide view shows how many characters are typed out of the
 * limit, as "12/40".
 */
public class MelonEditText extends AppCompatEditText {

    private TextView mInputCountGuideView;
    private MelonLimits.TextLimit mGuideLimit;

    public MelonEditText(Context context) {
        this(context, null);
    }

    public MelonEditText(Context context, AttributeSet attrs) {
        // Passes the AppCompat edit-text style attribute, so both constructors get the standard
        // edit-text look.
        super(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateInputCountGuide();
            }
        });
    }

    /** Limits the text to the limit's length, cutting what is already typed beyond it. */
    public void setTextLimitUpdate(MelonLimits.TextLimit textLimit) {
        // Replaces any filters set before with this single length filter.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(textLimit.maxLength) });
        // A filter checks only new input, so text that is already longer is cut here: 45
        // characters with maxLength 40 keep the first 40.
        if (getText() != null && getText().length() > textLimit.maxLength) {
            setText(getText().subSequence(0, textLimit.maxLength));
        }
    }

    public void setInputCountGuideView(MelonLimits.TextLimit textLimit, TextView guideView) {
        mGuideLimit = textLimit;
        mInputCountGuideView = guideView;
        // Fills the guide at once for the text already typed.
        updateInputCountGuide();
    }

    public TextView getInputCountGuideView() {
        return mInputCountGuideView;
    }

    private void updateInputCountGuide() {
        // Nothing shows until both a limit and a guide view are set.
        if (mInputCountGuideView != null && mGuideLimit != null) {
            int length = getText() != null ? getText().length() : 0;
            // The length counts Java chars, e.g. 5 typed with maxLength 20 gives "5/20".
            mInputCountGuideView.setText(length + "/" + mGuideLimit.maxLength);
        }
    }
}
