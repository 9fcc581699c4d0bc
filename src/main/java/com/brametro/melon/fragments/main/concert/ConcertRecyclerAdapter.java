/*
 * Turns the concert tab's answer (ConcertRes) into a flat list of rows and draws them.
 * handleResponse appends a Row for the banner, each section title and each concert, in a fixed
 * order, then notifies the list. getItemViewType reads each Row's viewType, onCreateViewHolder
 * picks a layout by it, and onBindViewHolder fills a TextHolder. The flag set by showErrorView is
 * read by getItemCount, getItemViewType and onBindViewHolder; while it is on, the rows are kept
 * but the list shows a single error row.
 */
package com.brametro.melon.fragments.main.concert;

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
import com.brametro.melon.fragments.main.common.Event;
import com.brametro.melon.fragments.main.common.OnItemViewClickListener;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.response.ConcertRes;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.ErrorViewInfo;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.Navigator;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The concert tab's list: the promotion banner, then each section of the answer (popular stories,
 * concerts, themes, hot concerts, ranking) under its title, one row per concert with its poster.
 * Tapping a row opens the concert; its play button asks the host to play the album, or the songs
 * of the row. When the request failed the list is one error row.
 */
public class ConcertRecyclerAdapter extends MelonArrayAdapter<ConcertRecyclerAdapter.Row, ConcertRecyclerAdapter.TextHolder>
        implements EmptyAndErrorView {
    /**
     * Row kinds that getItemViewType returns and onCreateViewHolder uses to choose a layout.
     * VIEW_TYPE_ERROR is never stored in a Row; it comes only from the error flag.
     */
    private static final int VIEW_TYPE_BANNER = 0;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_ERROR = 3;

    /** A row: the banner, a section title or a concert. */
    public static class Row {
        /**
         * Only the field that matches viewType is set: title for a header, banner for the banner,
         * item for a concert. The other two stay null, as handleResponse and addSection build
         * them.
         */
        public final int viewType;
        public final String title;
        public final ConcertRes.RESPONSE.FULLBANNER banner;
        public final ConcertRes.RESPONSE.CONTENTSLIST item;

        Row(int viewType, String title, ConcertRes.RESPONSE.FULLBANNER banner, ConcertRes.RESPONSE.CONTENTSLIST item) {
            this.viewType = viewType;
            this.title = title;
            this.banner = banner;
            this.item = item;
        }
    }

    /**
     * One holder serves every row kind. Each view is looked up by id, so it is null when the
     * inflated layout lacks that id; binding touches only the views its row kind uses, such as
     * title for a header and thumb for the banner.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView sub;
        public ImageView thumb;
        public View play;

        public TextHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            sub = (TextView) itemView.findViewById(R.id.tv_sub);
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            play = itemView.findViewById(R.id.btn_play);
        }
    }

    /**
     * Read when the play button is tapped, not when the row is bound, so it may be set after rows
     * are drawn; while it is null the play button does nothing.
     */
    private OnItemViewClickListener mOnItemViewClickListener;

    /**
     * When true, the list is one error row, whatever rows are held. Only showErrorView changes it.
     */
    private boolean mShowErrorView = false;

    public ConcertRecyclerAdapter(Context context, List<Row> list) {
        super(context, list);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        // Any other response adds nothing but still reaches notifyDataSetChanged below.
        if (response instanceof ConcertRes) {
            setMenuId(((ConcertRes) response).getMenuId());
            ConcertRes.RESPONSE res = ((ConcertRes) response).response;
            if (res != null) {
                // The banner row is added only when there is an image URL, since an image is all
                // its binding shows. It always comes first among the rows this answer adds.
                if (res.fullBanner != null && !TextUtils.isEmpty(res.fullBanner.imgUrl)) {
                    add(new Row(VIEW_TYPE_BANNER, null, res.fullBanner, null));
                }
                // Sections follow in this fixed order. A missing section, or one with no contents,
                // adds no rows.
                if (res.concertStory != null) {
                    addSection(res.concertStory.svcTitle, res.concertStory.contentsList);
                }
                if (res.concertItem != null) {
                    addSection(res.concertItem.svcTitle, res.concertItem.contentsList);
                }
                if (res.theme1 != null) {
                    addSection(res.theme1.svcTitle, res.theme1.contentsList);
                }
                if (res.hotConcert != null) {
                    addSection(res.hotConcert.svcTitle, res.hotConcert.contentsList);
                }
                if (res.theme2 != null) {
                    addSection(res.theme2.svcTitle, res.theme2.contentsList);
                }
                if (res.concertRank != null) {
                    addSection(res.concertRank.svcTitle, res.concertRank.contentsList);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a header, then one item row per concert. With 3 concerts and a title this adds 4
     * rows; with an empty title it adds only the 3 item rows; with a null or empty list it adds
     * none.
     */
    private void addSection(String title, ArrayList<ConcertRes.RESPONSE.CONTENTSLIST> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            add(new Row(VIEW_TYPE_HEADER, title, null, null));
        }
        for (ConcertRes.RESPONSE.CONTENTSLIST item : items) {
            add(new Row(VIEW_TYPE_ITEM, null, null, item));
        }
    }

    @Override
    public int getItemCount() {
        return mShowErrorView ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // In error mode position 0 is answered without getItem, since the held rows may be empty.
        return mShowErrorView ? VIEW_TYPE_ERROR : getItem(position).viewType;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.concert_main_tab_item;
        if (viewType == VIEW_TYPE_BANNER) {
            layout = R.layout.concert_main_tab_banner_item;
        } else if (viewType == VIEW_TYPE_HEADER) {
            layout = R.layout.concert_main_tab_header_item;
        } else if (viewType == VIEW_TYPE_ERROR) {
            layout = R.layout.main_tab_error_item;
        }
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final TextHolder holder, int position) {
        // The error row has nothing to bind, and getItem(0) may not exist while the list is empty.
        if (mShowErrorView) {
            return;
        }
        Row row = getItem(position);
        if (row.viewType == VIEW_TYPE_HEADER) {
            holder.title.setText(row.title);
        } else if (row.viewType == VIEW_TYPE_BANNER) {
            final ConcertRes.RESPONSE.FULLBANNER banner = row.banner;
            Glide.with(holder.thumb.getContext()).load(banner.imgUrl).into(holder.thumb);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MelonLinkExecutor.open(banner.scheme);
                }
            });
        } else {
            bindItem(holder, row.item);
        }
    }

    private void bindItem(TextHolder holder, final ConcertRes.RESPONSE.CONTENTSLIST item) {
        // When a concert has a name (title3), the name is the title; otherwise title1 becomes the
        // title and is not repeated in the sub line.
        holder.title.setText(!TextUtils.isEmpty(item.title3) ? item.title3 : item.title1);
        // A concert names its city (title1) and place (title2) under its name (title3).
        StringBuilder sub = new StringBuilder();
        // For example, title3 "Tour", title1 "Seoul" and title2 "Hall" give the title "Tour" and
        // the sub line "Seoul · Hall". With no title3 the title is "Seoul" and the sub line is
        // "Hall", because the separator is added only after earlier text.
        if (!TextUtils.isEmpty(item.title3)) {
            sub.append(TextUtils.isEmpty(item.title1) ? "" : item.title1);
        }
        if (!TextUtils.isEmpty(item.title2)) {
            sub.append(sub.length() > 0 ? " · " : "").append(item.title2);
        }
        holder.sub.setText(sub);
        // A row with neither city nor place hides the sub line.
        holder.sub.setVisibility(sub.length() > 0 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(item.contsImg)) {
            Glide.with(holder.thumb.getContext()).load(item.contsImg).into(holder.thumb);
        } else {
            // Holders are recycled, so without this clear a row with no poster could keep, or
            // later receive, the poster of the concert it showed before.
            Glide.clear(holder.thumb);
            holder.thumb.setImageDrawable(null);
        }

        // An album row asks to play the album even if it also has songs. The button is hidden when
        // neither applies.
        final boolean isAlbum = ContsTypeCode.ALBUM.code().equals(item.contsTypeCode);
        final boolean hasSongs = item.songList != null && !item.songList.isEmpty();
        holder.play.setVisibility(isAlbum || hasSongs ? View.VISIBLE : View.GONE);
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickListener == null) {
                    return;
                }
                // PLAY_ALBUM passes the whole item; PLAY_SONGS passes only its song list.
                if (isAlbum) {
                    mOnItemViewClickListener.onItemViewClickListener(Event.PLAY_ALBUM, v, item);
                } else if (hasSongs) {
                    mOnItemViewClickListener.onItemViewClickListener(Event.PLAY_SONGS, v, item.songList);
                }
            }
        });
        // The concert's own link is opened when it has one; otherwise the concert detail opens by
        // contsId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.scheme)) {
                    MelonLinkExecutor.open(item.scheme);
                } else {
                    Navigator.openConcertDetail(item.contsId);
                }
            }
        });
    }

    // EmptyAndErrorView: the fetch flow shows the error row on a failed request; an empty answer
    // leaves the list empty, and the list's own empty view shows.

    @Override
    public void setEmptyViewInfo(EmptyViewInfo conf) {
    }

    @Override
    public void showEmptyView(boolean show) {
    }

    @Override
    public void setErrorViewInfo(ErrorViewInfo conf) {
    }

    /**
     * Does not call notifyDataSetChanged, so the change shows at the list's next refresh.
     */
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
