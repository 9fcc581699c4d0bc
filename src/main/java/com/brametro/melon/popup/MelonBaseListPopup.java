package com.brametro.melon.popup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

/**
 * Base of the popups that show a list: the subclass gives the layout and may change the window's
 * layout parameters.
 */
public abstract class MelonBaseListPopup extends AppCompatDialog {

    protected final Activity mContext;

    public MelonBaseListPopup(Activity context) {
        super(context);
        mContext = context;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract int getLayoutView();

    /** Returns the window parameters to use; by default those given. */
    LayoutParams adjustLayoutParams(LayoutParams layoutParams) {
        return layoutParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutView());
        Window window = getWindow();
        if (window != null) {
            window.setAttributes(adjustLayoutParams(window.getAttributes()));
        }
    }
}
