package com.brametro.melon.fragments.main.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the main tabs' row holders; ITEM is the data type a row shows.
 */
public abstract class BaseViewHolder<ITEM> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
