package com.brametro.melon.utils;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Shows the view when the condition holds, else hides it (GONE). A null view is skipped.
     */
    public static void showWhen(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
