/*
 * Base holder for one list row: it caches the row's context, optional title view and divider,
 * forces the row to full width and content height, and leaves binding of one ITEM to subclasses
 * through onBindView. Both constructors funnel into init, so these fields are set once when the
 * holder is created. onErrorView collapses a ViewGroup row to zero size when binding fails, and
 * getCurrentFragment reaches the child fragment shown inside a pager fragment.
 */
package com.brametro.melon.fragments.main.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brametro.melon.R;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.fragments.MelonPagerFragment;
import com.brametro.melon.utils.log.LogU;

/**
 * <p>
 * BaseViewHolder를 상속받는 ItemViewHolder
 */
public abstract class ItemViewHolder<ITEM> extends BaseViewHolder<ITEM> {

    private static final String TAG = "ItemViewHolder";

    /**
     * Searches only this holder's row view and its descendants, not the rest of the list.
     */
    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    protected Context                mContext;
    /**
     * Null when the one-argument constructor is used, so subclasses that dispatch clicks need to
     * handle a missing listener.
     */
    protected OnItemViewClickListener mOnItemViewClickListener;

    protected String mMenuId;

    public TitleView mTitleView;

    protected View mDivider;

    public ItemViewHolder(View itemView, OnItemViewClickListener onItemViewClickListener) {
        super(itemView);
        init(itemView, onItemViewClickListener);
    }

    public ItemViewHolder(View itemView) {
        super(itemView);
        init(itemView, null);
    }

    private void init(View itemView, OnItemViewClickListener onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;

        mContext = itemView.getContext();
        // Either lookup yields null when the row layout lacks that id, so both mTitleView and
        // mDivider can be null.
        mTitleView = (TitleView)itemView.findViewById(R.id.list_item_title_view);
        mDivider = itemView.findViewById(R.id.view_divider);

        // Overrides any params set during inflation with full width and content height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    public abstract void onBindView(ITEM info);

    public void onErrorView(Exception e) {
        e.printStackTrace();
        LogU.d(TAG, "C-Plan >> Error : " + e);
        if (itemView != null) {
            if (itemView instanceof ViewGroup) {
                // A 0 by 0 size hides the failed row while leaving it in the list; a row that is
                // not a ViewGroup is only logged.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                itemView.setLayoutParams(params);
            } else {
                LogU.d(TAG, itemView.toString());
            }
        }
    }

    /**
     * 현재 자식 프라그먼트를 가져오는 함수. 없으면 null 값이 넘어온다
     */
    protected MelonBaseFragment getCurrentFragment() {
        MelonBaseFragment fragment = MelonFragmentManager.getInstance().getCurrentFragment();

        // Only a pager fragment yields a result; any other current fragment, or a pager child that
        // is not a MelonBaseFragment, gives null.
        if(fragment instanceof MelonPagerFragment) {
            Fragment current = ((MelonPagerFragment)fragment).getCurrentFragment();
            if(current instanceof MelonBaseFragment) {
                return (MelonBaseFragment)current;
            }
        }
        return null;
    }

    @Deprecated
    public String getMenuId() {
        return mMenuId;
    }

    @Deprecated
    public void setMenuId(String menuId) {
        mMenuId = menuId;
    }

}
