/*
 * A dialog that asks for one piece of text, with a title, an edit field under a length limit with
 * a count guide, and left and right buttons. Its Builder collects the title, body, hint, limit,
 * after-create listener and click listener. create passes the builder to the private constructor,
 * which copies these values, and onCreate later binds them to the views found in the layout. The
 * left button reports BUTTON_POSITIVE and the right one BUTTON_NEGATIVE to the popup listener, and
 * each then dismisses unless its auto-dismiss flag was cleared. The keyboard is requested 100 ms
 * after creation and hidden in onStop.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.constants.MelonLimits;
import com.brametro.melon.custom.MelonEditText;
import com.brametro.melon.utils.InputMethodUtils;

public class MelonEditPopup extends MelonBasePopup implements OnClickListener {

    protected TextView mTitleText = null;
    protected MelonEditText mBodyEdit = null;
    protected String mBodyHint;
    /**
     * Tied to the right button, because onClick reports the right button as BUTTON_NEGATIVE.
     */
    private boolean autoDismissOnNegative = true;
    /**
     * Tied to the left button, because onClick reports the left button as BUTTON_POSITIVE.
     */
    private boolean autoDismissOnPositive = true;

    public String getBodyHint() {
        return mBodyHint;
    }

    public void setBodyHint(String bodyHint) {
        this.mBodyHint = bodyHint;
    }

    /**
     * Returns the same field as getEditText, only with the narrower type. Both return null until
     * onCreate has bound the views.
     */
    public MelonEditText getBodyView() {
        return mBodyEdit;
    }

    public EditText getEditText() {
        return mBodyEdit;
    }

    public TextView getTitleView() {
        return mTitleText;
    }

    /**
     * 길이제한 안내 텍스트 뷰 얻기
     */
    public TextView getInputCountGuideView() {
        // Delegates to the edit field, which is only set in onCreate, so calling this before the
        // dialog is created throws a NullPointerException.
        return mBodyEdit.getInputCountGuideView();
    }

    public static class Builder extends MelonBasePopup.Builder {

        /**
         * Used when textLimit is never called on the builder. onCreate reads it for both the edit
         * field and the count guide.
         */
        private MelonLimits.TextLimit textLimit = MelonLimits.TEXT_A;
        private String bodyHint;
        private OnAfterCreateListener onAfterCreateListener;

        private static final int ID_TITLE = R.id.melon_edittext_popup_title;
        private static final int ID_BODY = R.id.melon_edittext_popup_body;
        private static final int ID_BODY_COUNT = R.id.melon_edittext_popup_body_count;

        public Builder() {

        }

        /**
         * 팝업 모양
         */
        protected int getLayout() {
            return R.layout.melon_popup_edittext;
        }

        public Builder bodyHint(String hint) {
            this.bodyHint = hint;
            return this;
        }

        public Builder textLimit(MelonLimits.TextLimit textLimit) {
            this.textLimit = textLimit;
            return this;
        }

        public Builder onAfterCreate(OnAfterCreateListener listener) {
            this.onAfterCreateListener = listener;
            return this;
        }

        @Override
        public Builder titleText(String title) {
            super.titleText(title);
            return this;
        }

        @Override
        public Builder bodyText(String body) {
            super.bodyText(body);
            return this;
        }

        @Override
        protected MelonBasePopup create(Activity activity, int layoutResId) {
            // The layout resource id is passed through as the constructor's style argument, which
            // goes to the base constructor.
            return new MelonEditPopup(activity, layoutResId, this);
        }

    }

    public static interface OnAfterCreateListener {
        void onAfterCreate(MelonEditPopup popup);
    }

    private MelonEditPopup.Builder builder;
    private OnAfterCreateListener onAfterCreateListener;

    private MelonEditPopup(Activity context, int style) {
        super(context, style);
    }

    /**
     * Copies the builder's values at construction time, but keeps the builder itself because
     * onCreate reads textLimit from it later.
     */
    private MelonEditPopup(Activity context, int style, MelonEditPopup.Builder builder) {
        super(context, style);
        this.setTitleName(builder.mTitleStr);
        this.setBodyMsg(builder.mBodyStr);
        this.setBodyHint(builder.bodyHint);
        this.setOnAfterCreateListener(builder.onAfterCreateListener);
        this.setPopupOnClickListener(builder.mClickListener);

        this.builder = builder;
    }

    public void setOnAfterCreateListener(OnAfterCreateListener onAfterCreateListener) {
        this.onAfterCreateListener = onAfterCreateListener;
    }

    private void showKeyboardDelayed() {
        // The request is posted with a 100 ms delay, so it runs after onCreate has returned rather
        // than inside it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                InputMethodUtils.showInputMethod(getContext(), getBodyView());
            }
        }, 100);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void onClick(View v) {
        // The left button counts as positive and the right button as negative.
        if (v == mLeftButton) {
            if (mPopupListener != null) {
                mPopupListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            // When the flag is false the dialog stays open after the callback, and the listener
            // must call dismiss itself.
            if (autoDismissOnPositive) {
                dismiss();
            }
        } else if (v == mRightButton) {
            if (mPopupListener != null) {
                mPopupListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            if (autoDismissOnNegative) {
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleText = (TextView)findViewById(Builder.ID_TITLE);
        {
            mTitleText.setText(getTitleName());
        }
        mBodyEdit = (MelonEditText)findViewById(Builder.ID_BODY);
        {
            // Sets a hint only when one is non-empty, so otherwise the layout's own hint stays in
            // place.
            if (!TextUtils.isEmpty(getBodyHint())) {
                mBodyEdit.setHint(getBodyHint());
            }
            mBodyEdit.setText(getBodyMsg());
            // The limit is applied after setText, so the limit sees the body text.
            mBodyEdit.setTextLimitUpdate(builder.textLimit);

            // Puts the cursor after the text. For a body of "abc" the selection becomes 3.
            int length = mBodyEdit.getText().length();
            if (length > 0) {
                mBodyEdit.setSelection(length);
            }
        }
          
        // The count guide view is linked to the same limit as the edit field.
        TextView tv = (TextView)findViewById(Builder.ID_BODY_COUNT);
        mBodyEdit.setInputCountGuideView(builder.textLimit, tv);

        mLeftButton = (TextView)findViewById(R.id.melon_popup_btn_left);
        mLeftButton.setOnClickListener(this);
        // The right button is optional in the layout. When it is missing, no click listener is
        // attached here, and this layout never reports BUTTON_NEGATIVE.
        View tmp = findViewById(R.id.melon_popup_btn_right);
        if (tmp != null) {
            mRightButton = (TextView)tmp;
            mRightButton.setOnClickListener(this);
        }

        // Taking the minimum keeps the selection within the field's current text, even when that
        // text is shorter than the body message.
        if (getBodyMsg() != null && getBodyMsg().length() != 0) {
            mBodyEdit.setSelection(Math.min(mBodyEdit.getText().length(), getBodyMsg().length()));
        }

        // Runs after every view is bound and the listeners are set, so the callback can change the
        // views before the keyboard is requested.
        if (onAfterCreateListener != null) {
            onAfterCreateListener.onAfterCreate(this);
        }

        showKeyboardDelayed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard opened by showKeyboardDelayed whenever the dialog stops.
        InputMethodUtils.hideInputMethod(getContext(), mBodyEdit);
    }

    /**
     * 확인 버튼 클릭 시 팝업을 자동으로 닫을지 여부 (디폴트 true)
     */
    public void setAutoDismissOnPositiveButtonClick(boolean autoDismissOnPositive) {
        this.autoDismissOnPositive = autoDismissOnPositive;
    }

    /**
     * 취소 버튼 클릭 시 팝업을 자동으로 닫을지 여부 (디폴트 true)
     */
    public void setAutoDismissOnNegativeButtonClick(boolean autoDismissOnNegative) {
        this.autoDismissOnNegative = autoDismissOnNegative;
    }
}
