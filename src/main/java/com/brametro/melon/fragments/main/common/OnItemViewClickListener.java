package com.brametro.melon.fragments.main.common;

import android.view.View;

/**
 * Receives an action that a list row asks its host to carry out, with the row's data.
 */
public interface OnItemViewClickListener {
    void onItemViewClickListener(Event event, View parent, Object data);
}
