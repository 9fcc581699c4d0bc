package com.brametro.melon.adapters.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.ErrorViewInfo;
import com.brametro.melon.types.FetchType;

import java.util.List;

/**
 * The cells of a show-all grid (story and theme pages): one image per page, numbered from 1. A
 * subclass tells which response is its list, the cells in it and each cell's image; a tap is
 * handled by the fragment's onRecyclerViewItemClick. The grid shows no empty or error row.
 */
public abstract class ShowAllGridAdapter<T> extends MelonArrayAdapter<T, ShowAllGridAdapter.CellHolder> implements EmptyAndErrorView {

    protected ShowAllGridAdapter(Context context) {
        super(context, null);
    }

    public static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;

        CellHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_thumb);
            label = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /** Whether the response is this grid's list (with its body). */
    protected abstract boolean isCellResponse(HttpResponse response);

    /** The cells of a response that isCellResponse took; null for none. */
    protected abstract List<T> getCells(HttpResponse response);

    protected abstract String getImageUrl(T item);

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        if (!isCellResponse(response)) {
            return;
        }
        setMenuId(response.getMenuId());
        addAll(getCells(response));
        notifyDataSetChanged();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_show_all_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        T item = getItem(position);
        if (item == null) {
            return;
        }
        holder.label.setText(String.valueOf(position + 1));
        Glide.with(holder.image.getContext()).load(getImageUrl(item)).into(holder.image);
    }

    @Override
    public void setEmptyViewInfo(EmptyViewInfo conf) {
    }

    @Override
    public void showEmptyView(boolean show) {
    }

    @Override
    public void setErrorViewInfo(ErrorViewInfo conf) {
    }

    @Override
    public void showErrorView(boolean show) {
    }

    @Override
    public void setErrorViewResId(int resId) {
    }

    @Override
    public void setEmptyViewResId(int resId) {
    }
}
