package com.brametro.melon.adapters.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of a section header row of a meta content list.
 */
public class MetaContentHeaderViewHolder extends RecyclerView.ViewHolder {
    public MetaContentHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
