/*
 * A RecyclerView adapter that shows a list of PopupItem rows, all inflated from the one layout
 * resource given at construction. Each row gets a circular Glide thumbnail and the artist name,
 * and may also get a fan icon or a block check box, depending on the fan flag and the context menu
 * type. The list is held by reference: setItems swaps it and refreshes, while setFanEnabled and
 * setContextMenuType take effect only when rows are next bound. A click on a row goes through
 * ArtistViewHolder to the listener set with setOnItemClickListener, along with the row's adapter
 * position.
 */
package com.brametro.melon.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.popup.ArtistListPopup;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PopupArtistListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PopupArtistListAdapter";

    /**
     * Data for one row; the binding here reads only index, artistImg, artistName, isFan and
     * isBlocked.
     */
    public static class PopupItem {
        public String id;
        public String artistName;
        public String artistImg;
        public boolean isFan;
        public boolean isBlocked;
        public boolean isMoveArtistChnl = true;
        public String talkCount;
        public String date;
        public int index;
    }

    private Context mContext;
    private LayoutInflater mInflater;
    private int mLayoutResId;
    /**
     * Assigned as given and not copied, so getItems hands back the same list; it is null after the
     * two-argument constructor, and getItemCount and getItem treat null as empty.
     */
    private ArrayList<PopupItem> mItems;
    private boolean mFanEnabled;
    private int mContextMenuType;
    private int mFlag;

    private ArtistListPopup.OnItemClickListener mOnItemClickListener;

    /**
     * Leaves the items null, the fan flag false and the context menu type 0, so the list shows no
     * rows until setItems is called.
     */
    public PopupArtistListAdapter(Context context, int layout) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutResId = layout;
    }

    public PopupArtistListAdapter(Context context, int layout, ArrayList<PopupItem> items, boolean isFanEnabled) {
        this(context, layout);
        mItems = items;
        mFanEnabled = isFanEnabled;
    }

    /**
     * mFanEnabled stays false here, so the fan icon shows only when contextMenuType is 2.
     */
    public PopupArtistListAdapter(Context context, int layout, ArrayList<PopupItem> items, int contextMenuType) {
        this(context, layout);
        mItems = items;
        mContextMenuType = contextMenuType;
    }

    public ArrayList<PopupItem> getItems() {
        return mItems;
    }

    public void setContextMenuType(int contextMenuType) {
        mContextMenuType = contextMenuType;
    }

    public void setOnItemClickListener(ArtistListPopup.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setItems(ArrayList<PopupItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * There is no notify call, so rows already on screen keep their old fan icon state until they
     * are bound again.
     */
    public void setFanEnabled(boolean fanEnabled) {
        mFanEnabled = fanEnabled;
    }

    /**
     * Returns null instead of throwing; with 3 items, position 3 or -1 gives null.
     */
    public Object getItem(int position) {
        if (mItems == null || position < 0 || position >= mItems.size()) return null;
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mItems != null) itemCount += mItems.size();
        return itemCount;
    }

    /**
     * The view type only marks the last row; onCreateViewHolder ignores it, so all types use the
     * same layout.
     */
    private static final int TYPE_NONE = -1;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LAST = 1;

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_NONE;
        if (mItems == null || position < 0 || position >= mItems.size()) return viewType;
        // With 4 items, position 3 gives TYPE_LAST and positions 0 to 2 give TYPE_NORMAL.
        viewType = (position == (mItems.size() - 1)) ? TYPE_LAST : TYPE_NORMAL;
        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArtistViewHolder) {
            ArtistViewHolder viewHolder = (ArtistViewHolder) holder;
            // There is no bounds check; this relies on RecyclerView binding only positions below
            // getItemCount.
            PopupItem currItem = mItems.get(position);
            // The clicked View passed to the listener therefore carries the item's index as its
            // id.
            viewHolder.itemView.setId(currItem.index);

            if (currItem.artistImg != null) {
                Glide.with(mContext)
                        .load(currItem.artistImg)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into(viewHolder.getThumbnail());
            } else {
                // Clears any pending load and the old drawable, so a recycled view does not show a
                // picture from an earlier row.
                Glide.clear(viewHolder.getThumbnail());
                viewHolder.getThumbnail().setImageDrawable(null);
            }
            viewHolder.getNameView().setText(currItem.artistName);

            LogU.d(TAG, "mContextMenuType : " + mContextMenuType);
            // 컨텍스트 메뉴 타입 2: 팬 아이콘 표시, 3: 차단 체크박스 표시
            ViewUtils.showWhen(viewHolder.getFanIcon(),  mFanEnabled || (2 == mContextMenuType));
            // The fan icon and the check box are toggled separately; with type 3 and fan enabled,
            // both show.
            ViewUtils.showWhen(viewHolder.getCheckBox(), 3 == mContextMenuType);

            if (mFanEnabled || (2 == mContextMenuType)) {
                viewHolder.getFanIcon().setImageResource(currItem.isFan ? R.drawable.btn_artist_fan_on : R.drawable.btn_artist_fan_normal);
            }

            if (3 == mContextMenuType) {
                viewHolder.getCheckBox().setChecked(currItem.isBlocked);
            }

            // The badge view may be missing from the layout, hence the null check; it is hidden
            // only on the last row.
            if (viewHolder.getBadge() != null && TYPE_LAST == getItemViewType(position)) {
                viewHolder.getBadge().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(mLayoutResId, parent, false);
        return new ArtistViewHolder(this, view);
    }

    /**
     * A row: circle thumbnail, name, fan icon, block check box and badge; a click on the row tells
     * the adapter's item click listener its position.
     */
    static class ArtistViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mThumbnail;
        private final TextView mNameView;
        private final ImageView mFanIcon;
        private final CheckBox mCheckBox;
        private final View mBadge;

        ArtistViewHolder(final PopupArtistListAdapter adapter, View view) {
            super(view);
            mThumbnail = (ImageView) view.findViewById(R.id.iv_thumb);
            mNameView = (TextView) view.findViewById(R.id.tv_artist_name);
            mFanIcon = (ImageView) view.findViewById(R.id.iv_fan);
            mCheckBox = (CheckBox) view.findViewById(R.id.cb_block);
            mBadge = view.findViewById(R.id.iv_badge);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.mOnItemClickListener != null) {
                        // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while the
                        // adapter's data is changing, and it is passed on unchecked.
                        adapter.mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

        ImageView getThumbnail() {
            return mThumbnail;
        }

        TextView getNameView() {
            return mNameView;
        }

        ImageView getFanIcon() {
            return mFanIcon;
        }

        CheckBox getCheckBox() {
            return mCheckBox;
        }

        View getBadge() {
            return mBadge;
        }
    }
}
