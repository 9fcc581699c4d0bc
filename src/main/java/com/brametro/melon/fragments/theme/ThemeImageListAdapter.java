package com.brametro.melon.fragments.theme;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.EmptyAndErrorView;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.response.ThemeContentListRes;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.ErrorViewInfo;
import com.brametro.melon.types.FetchType;

/**
 * The cells of the show-all grid (ThemeShowAllFragment): one image per page. A tap is
 * handled by the fragment's onRecyclerViewItemClick.
 */
public class ThemeImageListAdapter extends MelonArrayAdapter<ThemeContentListRes.RESPONSE.CONTENTSLIST, ThemeImageListAdapter.CellHolder> implements EmptyAndErrorView {
    private final ThemeShowAllFragment mFragment;
    private EmptyViewInfo mEmptyViewInfo;
    private ErrorViewInfo mErrorViewInfo;
    private boolean mShowEmptyView;
    private boolean mShowErrorView;

    public ThemeImageListAdapter(ThemeShowAllFragment fragment, Context context, Cursor cursor) {
        super(context, null);
        mFragment = fragment;
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;

        CellHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_thumb);
            label = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        if (!(response instanceof ThemeContentListRes) || ((ThemeContentListRes) response).response == null) {
            return;
        }
        setMenuId(response.getMenuId());
        addAll(((ThemeContentListRes) response).response.contentslist);
        notifyDataSetChanged();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_show_all_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        ThemeContentListRes.RESPONSE.CONTENTSLIST item = getItem(position);
        if (item == null) {
            return;
        }
        holder.label.setText(String.valueOf(position + 1));
        Glide.with(holder.image.getContext()).load(item.contsimg).into(holder.image);
    }

    @Override
    public void setEmptyViewInfo(EmptyViewInfo conf) {
        mEmptyViewInfo = conf;
    }

    @Override
    public void showEmptyView(boolean show) {
        mShowEmptyView = show;
    }

    @Override
    public void setErrorViewInfo(ErrorViewInfo conf) {
        mErrorViewInfo = conf;
    }

    @Override
    public void showErrorView(boolean show) {
        mShowErrorView = show;
    }

    @Override
    public void setErrorViewResId(int resId) {
    }

    @Override
    public void setEmptyViewResId(int resId) {
    }
}
