package com.brametro.melon.adapters.common;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.ResponseAdapter;
import com.brametro.melon.types.FetchType;

import java.util.Collection;
import java.util.List;

/**
 * A list of meta content whose rows all take the view type given at creation. The items are the
 * responses' items (ResponseAdapter); a subclass gives each type's row layout, holder, binding
 * and tap.
 */
public abstract class MelonBaseMetaContentAdapter extends MelonArrayAdapter<Object, RecyclerView.ViewHolder> {
    protected final FragmentManager mFragmentManager;
    private final int mViewType;

    public MelonBaseMetaContentAdapter(FragmentManager fm, Context context, int viewType, String listCacheKey) {
        super(context, null);
        mFragmentManager = fm;
        mViewType = viewType;
    }

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        if (response instanceof ResponseAdapter) {
            Collection<?> items = ((ResponseAdapter<?>) response).getItems();
            if (items != null) {
                getList().addAll(items);
            }
        }
    }

    public List<Object> getDataList() {
        return getList();
    }

    /** Empties the list and drops its response. */
    public void clear() {
        clear(true);
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    /** Whether the rows of this section are meta content (items with a section header). */
    public abstract boolean isMetaSection(int section);

    protected abstract int getMetaSectionHeaderLayoutId(int section);

    public abstract RecyclerView.ViewHolder getMetaSectionVH(View v, int section);

    /** The row layout of the view type. */
    protected abstract int getSectionItemLayoutId(int viewType);

    public abstract RecyclerView.ViewHolder getSectionItemVH(View v, int viewType);

    public abstract void bindSectionData(RecyclerView.ViewHolder vh, int section, int position, int viewType);

    /** A tap on a row. */
    public abstract void onClick(View v, int position, int dataKeyHashCode, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getSectionItemLayoutId(viewType), parent, false);
        return getSectionItemVH(v, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        bindSectionData(holder, 0, position, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    Object item = getItem(pos);
                    MelonBaseMetaContentAdapter.this.onClick(v, pos, item != null ? item.hashCode() : 0, viewType);
                }
            }
        });
    }
}
