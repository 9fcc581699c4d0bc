package com.brametro.melon.utils;

import android.view.View;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.types.ErrorViewInfo;

/**
 * Shows and hides a screen's empty view and the network error view inside it
 * ({@code R.id.network_error_layout}); the empty view itself stays shown while its error shows.
 */
public class EmptyOrErrorViewHelper {

    public static void showEmptyView(View emptyView) {
        ViewUtils.showWhen(emptyView, true);
    }

    public static void hideEmptyView(View emptyView) {
        ViewUtils.hideWhen(emptyView, true);
    }

    public static void showNetworkErrorView(View emptyView) {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        ViewUtils.showWhen(emptyView.findViewById(R.id.network_error_layout), true);
    }

    /** Shows the network error view with the message of info (in R.id.network_error_message). */
    public static void showNetworkErrorView(View emptyView, ErrorViewInfo info) {
        showNetworkErrorView(emptyView);
        if (emptyView != null && info != null) {
            View message = emptyView.findViewById(R.id.network_error_message);
            if (message instanceof TextView) {
                ((TextView) message).setText(info.message);
            }
        }
    }

    public static void hideNetworkErrorView(View emptyView) {
        if (emptyView == null) {
            return;
        }
        ViewUtils.hideWhen(emptyView.findViewById(R.id.network_error_layout), true);
    }
}
