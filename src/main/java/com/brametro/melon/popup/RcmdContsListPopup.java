/*
 * Shows a bottom-anchored, full-width list popup of recommended contents, where each row gives an
 * item's title and content name. The caller passes items and a menu id through setInfos, which
 * pushes them into the adapter built in the constructor; createAdapter then returns that same
 * adapter to the base class. Showing slides the popup up, while cancel and dismiss both slide it
 * down, and closing logs an action under the menu id. The popup's height comes from the header,
 * top padding and item heights, capped at a fixed dp limit.
 */
package com.brametro.melon.popup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.analytics.ActionLogger;
import com.brametro.melon.net.v4x.common.ContsInfoBase;
import com.brametro.melon.utils.ScreenUtils;

import java.util.ArrayList;

public class RcmdContsListPopup extends AbsListPopup implements ForegroundPopup {
    private static final String TAG = "RecomContsListPopup";

    /**
     * Built in the constructor with no items and filled later by setInfos, so createAdapter and
     * isOverSize both work on this one instance.
     */
    private RcmdContsListPopup.PopupRcmdContsListAdapter adapter;
    private ArrayList<PopupItem> popupItems;
    /**
     * Set by setInfos; closePopup logs under it, so it is still null if the popup closes before
     * setInfos runs.
     */
    private String menuId;

    /**
     * More items than this marks the popup as oversize; two or fewer do not.
     */
    private final int OVERSIZE_ITEM_COUNT = 2;
    /**
     * Upper bound on the popup height in dp, converted to pixels in getPopupHeight.
     */
    private final int POPUP_MAX_HEIGHT_DP = 294;
    private final int PADDING_DP = 93;

    public RcmdContsListPopup(Activity activity) {
        super(activity);
        // popupItems is still null here, so the adapter starts empty and gets its rows only
        // through setInfos.
        this.adapter = new RcmdContsListPopup.PopupRcmdContsListAdapter(this, activity, R.layout.list_item_recom_conts);
    }

    @Override
    LayoutParams applyLayoutParams(LayoutParams params) {
        // Anchors the window to the bottom edge and stretches it to the full width.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        return params;
    }

    @Override
    public void cancel() {
        // Cancel goes through the slide-down animation instead of closing at once, the same as
        // dismiss.
        this.animateSlidingDown(true);
    }

    @Override
    protected void closePopup() {
        // Logs before the base close so the action is recorded under the menu id that setInfos
        // stored.
        ActionLogger.logAction(this.menuId, "X1");
        super.closePopup();
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context) {
        // The constructor has already built the adapter, so this normally returns it as is; the
        // fallback wraps popupItems.
        if (this.adapter == null) {
            this.adapter = new RcmdContsListPopup.PopupRcmdContsListAdapter(this, context, R.layout.list_item_recom_conts, this.popupItems);
        }

        return this.adapter;
    }

    @Override
    public void dismiss() {
        this.animateSlidingDown(true);
    }

    @Override
    protected int getItemHeight() {
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.recom_contslist_popup_item_height);
    }

    // Header plus items (the first item without top padding), limited to the maximum popup height.
    @Override
    protected int getPopupHeight() {
        // The 294 dp cap converted to pixels by ScreenUtils.
        int maxHeight = ScreenUtils.dipToPixel(this.getContext(), POPUP_MAX_HEIGHT_DP);

        int contentItemCount = 0;
        // The base class's content adapter can be null, and the count then stays 0.
        RecyclerView.Adapter contentAdapter = this.getContentAdapter();
        if (contentAdapter != null) {
            contentItemCount += contentAdapter.getItemCount();
        }

        int height = 0;
        if (this.hasHeader()) {
            height += this.mHeaderHeight;
        }

        // Example: header 40 px, top padding 10 px, item 50 px, 3 items gives 40 + 10 + 3 * 50 =
        // 200 px.
        if (contentItemCount == 1) {
            // A single row gets no top padding, so a 40 px header and a 50 px item give 90 px.
            // Zero rows take the else branch and give the header plus the padding only, for
            // example 40 + 10 = 50 px.
            height += this.getItemHeight();
        } else {
            height += this.getTopPadding();
            height += this.getItemHeight() * contentItemCount;
        }

        // Clamps to the range 0 to maxHeight.
        return height > maxHeight ? maxHeight : (height >= 0 ? height : 0);
    }

    private int getTopPadding() {
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.recom_contslist_popup_item_topmargin);
    }

    @Override
    protected boolean isOverSize() {
        // Reads this class's own adapter: three or more items is oversize, and a null or empty
        // adapter is not.
        return this.adapter != null && this.adapter.getItemCount() > OVERSIZE_ITEM_COUNT;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        if (this.getShowingView() != null) {
            // Replaces the background once the base class has built the showing view; it is
            // skipped when there is no view.
            this.getShowingView().setBackgroundResource(R.drawable.album_popup_bg_trans_noshadow);
        }
    }

    public void setInfos(ArrayList<PopupItem> items, String id) {
        // Keeps the caller's list reference; the adapter gets the same list and refreshes its
        // rows.
        this.popupItems = items;
        this.menuId = id;
        if (this.adapter != null) {
            this.adapter.setItems(items);
        }
    }

    @Override
    public void show() {
        super.show();
        // Slides in after the base show; cancel and dismiss slide it back down.
        this.animateSlidingUp(false);
    }

    /**
     * Holder for one recommended content; the adapter displays only title and contsName.
     */
    public static class PopupItem {
        public String chnllSeq;
        public String contsId;
        public String contsImg;
        public String contsName;
        public String contsTypeCode;
        public ContsInfoBase.LINK link;
        public String linkType;
        public String linkUrl;
        public String title;
        public String type;

        public PopupItem() {
        }
    }

    /**
     * The rows of the popup: each shows an item's title and content name.
     */
    public static class PopupRcmdContsListAdapter extends RecyclerView.Adapter<PopupRcmdContsListAdapter.ItemHolder> {
        private final RcmdContsListPopup popup;
        private final Context context;
        private final int layoutResId;
        /**
         * May be null, in which case getItemCount reports 0 and no row is bound.
         */
        private ArrayList<PopupItem> items;

        public PopupRcmdContsListAdapter(RcmdContsListPopup popup, Context context, int layoutResId) {
            this(popup, context, layoutResId, null);
        }

        public PopupRcmdContsListAdapter(RcmdContsListPopup popup, Context context, int layoutResId,
                                         ArrayList<PopupItem> items) {
            this.popup = popup;
            this.context = context;
            this.layoutResId = layoutResId;
            this.items = items;
        }

        public void setItems(ArrayList<PopupItem> items) {
            this.items = items;
            // Redraws every row, since the whole list is replaced.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // RecyclerView binds only positions below getItemCount, so items is non-null here.
            PopupItem item = items.get(position);
            holder.title.setText(item.title);
            holder.contsName.setText(item.contsName);
        }

        static class ItemHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView contsName;

            ItemHolder(View view) {
                super(view);
                // Both text views are found once per holder, so binding only has to set text.
                title = (TextView) view.findViewById(R.id.tv_title);
                contsName = (TextView) view.findViewById(R.id.tv_conts_name);
            }
        }
    }
}
