package com.brametro.melon.adapters.common;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.types.FetchType;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters that the fetch flow fills: it keeps a list of items and the last
 * response added under the list's cache key. A subclass turns a response into items in
 * {@link #handleResponse} and binds them.
 */
public abstract class MelonArrayAdapter<ITEM, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements ResponseCache, HeaderFooterCounter {

    protected final Context mContext;
    private final List<ITEM> mList = new ArrayList<ITEM>();
    private String mCacheKey;
    private HttpResponse mResponse;
    private long mResponseTime;
    private String mMenuId;

    public MelonArrayAdapter(Context context, List<ITEM> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public String getMenuId() {
        return mMenuId;
    }

    public void setMenuId(String menuId) {
        mMenuId = menuId;
    }

    public ITEM getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public List<ITEM> getList() {
        return mList;
    }

    public void add(ITEM item) {
        mList.add(item);
    }

    public void addAll(List<ITEM> items) {
        if (items != null) {
            mList.addAll(items);
        }
    }

    /** Empties the list, and the cached response too when {@code clearResponse} is set. */
    public void clear(boolean clearResponse) {
        mList.clear();
        if (clearResponse) {
            mResponse = null;
            mResponseTime = 0;
        }
    }

    /**
     * Turns a response into items; a DEFAULT_TYPE fetch replaces the list, LOAD_MORE adds to it.
     */
    protected abstract void handleResponse(String key, FetchType type, HttpResponse response);

    // ResponseCache
    @Override
    public String getCacheKey() {
        return mCacheKey;
    }

    @Override
    public HttpResponse getResponse() {
        return mResponse;
    }

    @Override
    public void addResponse(String baseUrl, FetchType fetchType, HttpResponse httpResponse) {
        if (!FetchType.LOAD_MORE.equals(fetchType)) {
            mList.clear();
        }
        mCacheKey = baseUrl;
        mResponse = httpResponse;
        mResponseTime = SystemClock.elapsedRealtime();
        handleResponse(baseUrl, fetchType, httpResponse);
    }

    @Override
    public void removeResponse(String baseUrl) {
        if (TextUtils.equals(baseUrl, mCacheKey)) {
            mResponse = null;
            mResponseTime = 0;
        }
    }

    @Override
    public void clearCache(String baseUrl) {
        removeResponse(baseUrl);
        mList.clear();
    }

    @Override
    public boolean isExpired(String baseUrl, long expiryMilisecond) {
        return mResponse == null || !TextUtils.equals(baseUrl, mCacheKey)
                || SystemClock.elapsedRealtime() - mResponseTime > expiryMilisecond;
    }

    // HeaderFooterCounter
    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    /** Number of items, without headers and footers. */
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getCount() + getFooterCount();
    }
}
