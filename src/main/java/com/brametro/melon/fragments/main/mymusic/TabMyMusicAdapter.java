/*
 * Builds the My Music tab's list from a profile response: handleResponse adds one profile row
 * followed by one menu row for each entry of MENUS, records the response's menu id and redraws.
 * Each row gets a layout chosen by its view type, and a tap routes it through open() to its
 * screen. The mShowErrorView flag, set through showErrorView, replaces the whole list with a
 * single error row by overriding the count and view type, while the rows themselves stay in the
 * list. clear() resets both the rows and the flag, and showErrorView is the only EmptyAndErrorView
 * method here that does anything.
 */
package com.brametro.melon.fragments.main.mymusic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.adapters.common.EmptyAndErrorView;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.response.InformMyProfileRes;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.ErrorViewInfo;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.Navigator;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The my music tab's list for a logged-in member: the profile (picture and name) and the menus of
 * My Music (liked, recently played, playlists, fan artists, friends, locker), each opening its
 * screen. When the profile request failed the list is one error row.
 */
public class TabMyMusicAdapter extends MelonArrayAdapter<TabMyMusicAdapter.Row, TabMyMusicAdapter.TextHolder>
        implements EmptyAndErrorView {
    /**
     * View types: onCreateViewHolder maps PROFILE to the profile layout, ERROR to the error
     * layout, and any other type (MENU) to the plain list item layout.
     */
    private static final int VIEW_TYPE_PROFILE = 0;
    private static final int VIEW_TYPE_MENU = 1;
    private static final int VIEW_TYPE_ERROR = 2;

    /** The menus below the profile, in the tab's order. */
    private static final int[] MENUS = new int[] {
            R.string.main_my_music_like,
            R.string.main_my_music_recent,
            R.string.main_my_music_playlist,
            R.string.main_my_music_fan_artist,
            R.string.main_my_music_friend,
            R.string.main_my_music_locker
    };

    /** A row: the profile (title is the name, imageUrl the picture) or a menu (titleResId). */
    public static class Row {
        public final int viewType;
        public final String title;
        public final String imageUrl;
        /**
         * This is 0 for the profile row. For menu rows it is also the key open() matches on, so
         * each entry of MENUS must be distinct.
         */
        public final int titleResId;

        Row(int viewType, String title, String imageUrl, int titleResId) {
            this.viewType = viewType;
            this.title = title;
            this.imageUrl = imageUrl;
            this.titleResId = titleResId;
        }
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumb;

        public TextHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
        }
    }

    /**
     * While this is true the adapter reports exactly one VIEW_TYPE_ERROR row, whatever the list
     * holds, and binding does nothing. Only clear() or showErrorView(false) turn it off.
     */
    private boolean mShowErrorView = false;

    public TabMyMusicAdapter(Context context, List<Row> list) {
        super(context, list);
    }

    /** Empties the rows and redraws. */
    public void clear() {
        clear(false);
        // Resetting the flag here lets a reload after clear() show the rows again instead of an
        // old error row.
        mShowErrorView = false;
        notifyDataSetChanged();
    }

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        // Any other response type, or a null body, adds nothing but still falls through to the
        // notify below. Nothing is removed here; clear() is what empties the rows before a reload.
        if (response instanceof InformMyProfileRes && ((InformMyProfileRes) response).response != null) {
            InformMyProfileRes.RESPONSE res = ((InformMyProfileRes) response).response;
            setMenuId(res.menuId);
            // The title is the main_my_music_profile format string filled with the member's
            // nickname. The profile row's titleResId is 0.
            add(new Row(VIEW_TYPE_PROFILE, getContext().getString(R.string.main_my_music_profile, res.memberNickName),
                    res.myPageImg, 0));
            for (int menu : MENUS) {
                add(new Row(VIEW_TYPE_MENU, null, null, menu));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: with seven rows and the flag set, the count is 1, and position 0 is the error
        // row.
        return mShowErrorView ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // In error mode getItem is never reached, so this works even when the list is empty.
        return mShowErrorView ? VIEW_TYPE_ERROR : getItem(position).viewType;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.main_tab_list_item;
        if (viewType == VIEW_TYPE_PROFILE) {
            layout = R.layout.main_my_music_profile_item;
        } else if (viewType == VIEW_TYPE_ERROR) {
            layout = R.layout.main_tab_error_item;
        }
        // TextHolder looks up tv_title and iv_thumb in every layout, and any view a layout lacks
        // comes back null. Binding touches thumb only for the profile row.
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        // The error row has nothing to bind and gets no click listener.
        if (mShowErrorView) {
            return;
        }
        final Row row = getItem(position);
        if (row.viewType == VIEW_TYPE_PROFILE) {
            holder.title.setText(row.title);
            // With no picture URL, Glide.clear cancels any pending load on this recycled view
            // before the image is blanked, so an earlier row's picture cannot arrive late.
            if (!TextUtils.isEmpty(row.imageUrl)) {
                Context context = holder.thumb.getContext();
                Glide.with(context).load(row.imageUrl).bitmapTransform(new CropCircleTransformation(context)).into(holder.thumb);
            } else {
                Glide.clear(holder.thumb);
                holder.thumb.setImageDrawable(null);
            }
        } else {
            holder.title.setText(row.titleResId);
        }
        // The listener is set on every bind and replaces the one left by the view's previous row.
        // The final row it captures is the one bound at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(row);
            }
        });
    }

    /** Opens the row's My Music screen. */
    private void open(Row row) {
        // The profile row is checked first, because its titleResId of 0 matches no menu. A row
        // whose titleResId matches no branch does nothing.
        if (row.viewType == VIEW_TYPE_PROFILE) {
            Navigator.openMyMusicMain();
        } else if (row.titleResId == R.string.main_my_music_like) {
            Navigator.openMyMusicLike();
        } else if (row.titleResId == R.string.main_my_music_recent) {
            Navigator.openMyMusicRecent();
        } else if (row.titleResId == R.string.main_my_music_playlist) {
            Navigator.openMyMusicPlaylist();
        } else if (row.titleResId == R.string.main_my_music_fan_artist) {
            Navigator.openMyMusicFanArtist();
        } else if (row.titleResId == R.string.main_my_music_friend) {
            Navigator.openFollow();
        } else if (row.titleResId == R.string.main_my_music_locker) {
            Navigator.openLocker();
        }
    }

    // EmptyAndErrorView: the fetch flow shows the error row on a failed request; an empty list
    // shows nothing (the logged-out prompt stands in for it).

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
        // This only sets the flag and does not redraw; the change shows at the adapter's next
        // notify.
        mShowErrorView = show;
    }

    @Override
    public void setErrorViewResId(int resId) {
    }

    @Override
    public void setEmptyViewResId(int resId) {
    }
}
