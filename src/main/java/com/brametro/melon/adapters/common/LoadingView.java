/*
 * Declares control of a loading indicator, set up by info object or layout resource id, plus a
 * hasMore flag that a component can set and query.
 */
package com.brametro.melon.adapters.common;

import com.brametro.melon.types.LoadingViewInfo;

public interface LoadingView {
    public void setLoadingViewInfo(final LoadingViewInfo conf);

    public boolean isLoadingShowing();

    public void showLoading();

    public void hideLoading();

    public void setHasMore(final boolean hasMore);

    public boolean hasMore();

    public void setLoadingViewResId(int resId);
}
