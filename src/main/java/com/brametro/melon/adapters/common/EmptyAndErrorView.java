/*
 * Declares how a component is given empty-state and error-state settings, either as info objects
 * or as layout resource ids, and how it shows or hides each state separately.
 */
package com.brametro.melon.adapters.common;

import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.ErrorViewInfo;

public interface EmptyAndErrorView {
    public void setEmptyViewInfo(final EmptyViewInfo conf);

    public void showEmptyView(final boolean show);
    
    public void setErrorViewInfo(final ErrorViewInfo conf);

    public void showErrorView(final boolean show);

    public void setErrorViewResId(int resId);

    public void setEmptyViewResId(int resId);
}
