/*
 * A check-box popup that its builder creates, copying the builder's title, body and click listener
 * onto it; MelonTextNCheckPopup handles the check box.
 */
package com.brametro.melon.popup;

import android.app.Activity;

/**
 * A check-box popup made through its builder.
 */
public class MelonCheckPopup extends MelonTextNCheckPopup {

    public MelonCheckPopup(Activity activity, int layoutResId) {
        super(activity, layoutResId);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends MelonBasePopup.Builder {
        @Override
        protected MelonBasePopup create(Activity activity, int layoutResId) {
            // The layout comes from the caller, and the builder's values are copied before the
            // popup is shown.
            MelonCheckPopup popup = new MelonCheckPopup(activity, layoutResId);
            popup.setTitleName(mTitleStr);
            popup.setBodyMsg(mBodyStr);
            popup.setPopupOnClickListener(mClickListener);
            return popup;
        }
    }
}
