package com.brametro.melon.types;

import android.view.View;

/**
 * What a list shows when it has no items.
 */
public class EmptyViewInfo {
    public String message;
    public String title;
    public int imageResId;
    public String buttonText;
    public View.OnClickListener buttonClickListener;
    /** Shows a loading state in place of the empty message. */
    public boolean loading;
    /** Shows no empty row at all (the list has content elsewhere, e.g. a header). */
    public boolean hideEmptyView;
    /** Shows a login button, which opens the login screen for the list's screen. */
    public boolean showLoginButton;

    /** The plain empty list: no image, title, message or button. */
    public static final EmptyViewInfo DEFAULT = new EmptyViewInfo();

    /** Builds an EmptyViewInfo: an image, a title, a message and a button with its action. */
    public static class Builder {
        private final EmptyViewInfo mInfo = new EmptyViewInfo();

        public static Builder create() {
            return new Builder();
        }

        public Builder setImageResId(int imageResId) {
            mInfo.imageResId = imageResId;
            return this;
        }

        public Builder setTitle(String title) {
            mInfo.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            mInfo.message = message;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            mInfo.buttonText = buttonText;
            return this;
        }

        public Builder setButtonClickListener(View.OnClickListener listener) {
            mInfo.buttonClickListener = listener;
            return this;
        }

        public Builder setLoading(boolean loading) {
            mInfo.loading = loading;
            return this;
        }

        public Builder setHideEmptyView(boolean hideEmptyView) {
            mInfo.hideEmptyView = hideEmptyView;
            return this;
        }

        public Builder setShowLoginButton(boolean showLoginButton) {
            mInfo.showLoginButton = showLoginButton;
            return this;
        }

        public EmptyViewInfo build() {
            return mInfo;
        }
    }
}
