/*
 * Flattens a MusicRes response into Row objects, appended in a fixed section order. Banners and
 * the recommendation are kept in separate fields and counted as headers ahead of those rows.
 * getItemViewType and onBindViewHolder share one position mapping: first the banners, then the
 * recommendation if it is set, then the rows, indexed by position minus the header count. The
 * error flag overrides this mapping, and getTrendKeywords reads the rows back to build the trend
 * keyword dialog's items.
 */
package com.brametro.melon.fragments.main.music;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.adapters.common.EmptyAndErrorView;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.common.MainPromotionBanner;
import com.brametro.melon.net.v4x.response.ListMusicForURecmRes;
import com.brametro.melon.net.v4x.response.MusicRes;
import com.brametro.melon.net.v4x.response.MusicTrendKeywordRes;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.ErrorViewInfo;
import com.brametro.melon.types.FetchType;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's list: the tab's banners and its recommendation on top, then one row for each
 * entry of the MusicRes sections (chart, trend keywords, genres, new albums, specials, playlists,
 * DJs, service links, broadcast songs). A row's view id is its view type, which is what the item
 * click listener receives, and its tag is the response entry it shows. When the fetch fails, one
 * row tells so instead.
 */
public class MusicAdapter extends MelonArrayAdapter<MusicAdapter.Row, MusicAdapter.TextHolder> implements EmptyAndErrorView {
    /**
     * The values are distinct, so a click handler can tell the section from v.getId(), since
     * onCreateViewHolder sets each row's view id to its type.
     */
    public static final int VIEW_TYPE_BANNER = 1;
    public static final int VIEW_TYPE_FOR_U = 2;
    public static final int VIEW_TYPE_CHART = 3;
    public static final int VIEW_TYPE_TREND_KEYWORD = 4;
    public static final int VIEW_TYPE_GENRE = 5;
    public static final int VIEW_TYPE_NEW_ALBUM = 6;
    public static final int VIEW_TYPE_SPECIAL = 7;
    public static final int VIEW_TYPE_EXPERT_PICK = 8;
    public static final int VIEW_TYPE_STAR_DJ = 9;
    public static final int VIEW_TYPE_SERVICE_LINK = 10;
    public static final int VIEW_TYPE_MELON_DJ = 11;
    public static final int VIEW_TYPE_BROAD_SONG = 12;
    public static final int VIEW_TYPE_ERROR = 13;

    /** One row: its view type, its text and the response entry it shows. */
    public static class Row {
        public final int viewType;
        public final String text;
        /**
         * data becomes the row's view tag, and getTrendKeywords uses it to find the keyword rows
         * with instanceof.
         */
        public final Object data;

        Row(int viewType, String text, Object data) {
            this.viewType = viewType;
            this.text = text;
            this.data = data;
        }
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TextHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private View.OnClickListener mOnItemViewClickListener;
    /**
     * This starts as an empty list so getHeaderCount works before any banners are set.
     * setBannerList must not be given null, because getHeaderCount calls size() on it.
     */
    private List<MainPromotionBanner> mBannerList = new ArrayList<MainPromotionBanner>();
    /**
     * While this is null, no recommendation header is counted or shown.
     */
    private ListMusicForURecmRes mForURecm;
    private ErrorViewInfo mErrorViewInfo;
    /**
     * While true, the list shows only the error row.
     */
    private boolean mShowErrorView = false;

    public MusicAdapter(Context context, List<Row> list) {
        super(context, list);
    }

    public void setOnItemViewClickListener(View.OnClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public void setBannerList(List<MainPromotionBanner> bannerList) {
        mBannerList = bannerList;
        notifyDataSetChanged();
    }

    public void setForURecm(ListMusicForURecmRes forURecm) {
        mForURecm = forURecm;
        notifyDataSetChanged();
    }

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        // Other response types are ignored and add no rows.
        if (!(response instanceof MusicRes)) {
            return;
        }
        // The menu id is taken before the body is checked, so it is recorded even when the body is
        // null.
        setMenuId(((MusicRes) response).getMenuId());
        MusicRes.RESPONSE res = ((MusicRes) response).response;
        if (res == null) {
            return;
        }
        // Each section is skipped when null. Its entries are appended after any rows already in
        // the list.
        if (res.realChartList != null) {
            for (MusicRes.RESPONSE.REALCHARTLIST song : res.realChartList) {
                // For example, rank "1", song "Song" and artist "Artist" produce "1. Song -
                // Artist".
                add(new Row(VIEW_TYPE_CHART, join(song.currentRank + ".", song.songName, song.artistName), song));
            }
        }
        if (res.trendKeywordList != null) {
            for (MusicRes.RESPONSE.TRENDKEYWORDLIST keyword : res.trendKeywordList) {
                add(new Row(VIEW_TYPE_TREND_KEYWORD, join(keyword.currentRank + ".", keyword.keyWord), keyword));
            }
        }
        if (res.genreList != null) {
            for (MusicRes.RESPONSE.GNRLIST genre : res.genreList) {
                add(new Row(VIEW_TYPE_GENRE, genre.gnrName, genre));
            }
        }
        if (res.newAlbumList != null) {
            for (MusicRes.RESPONSE.NEWALBUMLIST album : res.newAlbumList) {
                add(new Row(VIEW_TYPE_NEW_ALBUM, album.title, album));
            }
        }
        // The first special block goes between new albums and expert picks, and the second between
        // DJ playlists and broadcast songs.
        addSpecial(res.special1);
        if (res.expertPickList != null) {
            for (MusicRes.RESPONSE.EXPERTPICKLIST playlist : res.expertPickList) {
                add(new Row(VIEW_TYPE_EXPERT_PICK, playlist.plylsttitle, playlist));
            }
        }
        if (res.starDJList != null) {
            for (MusicRes.RESPONSE.STARDJLIST dj : res.starDJList) {
                add(new Row(VIEW_TYPE_STAR_DJ, join(dj.title1, dj.title2), dj));
            }
        }
        if (res.serviceLinkList != null) {
            for (MusicRes.RESPONSE.SERVICELINKLIST link : res.serviceLinkList) {
                add(new Row(VIEW_TYPE_SERVICE_LINK, link.title, link));
            }
        }
        if (res.melonDJList != null) {
            for (MusicRes.RESPONSE.MELONDJLIST playlist : res.melonDJList) {
                add(new Row(VIEW_TYPE_MELON_DJ, playlist.plylsttitle, playlist));
            }
        }
        addSpecial(res.special2);
        if (res.broadSongList != null) {
            for (MusicRes.RESPONSE.BROADSONGLIST song : res.broadSongList) {
                add(new Row(VIEW_TYPE_BROAD_SONG, join(song.songName, song.artistName), song));
            }
        }
        // The list is refreshed once, after all sections are appended.
        notifyDataSetChanged();
    }

    /**
     * Adds an optional header row and then one row per content entry. All of these rows use
     * VIEW_TYPE_SPECIAL, and each is tagged with its own header or content object.
     */
    private void addSpecial(MusicRes.RESPONSE.SPECIAL special) {
        if (special == null) {
            return;
        }
        if (special.header != null) {
            add(new Row(VIEW_TYPE_SPECIAL, special.header.title, special.header));
        }
        if (special.contents != null) {
            for (MusicRes.RESPONSE.CONTENTS contents : special.contents) {
                add(new Row(VIEW_TYPE_SPECIAL, join(contents.title1, contents.title2), contents));
            }
        }
    }

    /** The non-empty parts, separated by " - " (a rank ending in "." is followed by a space). */
    private static String join(String... parts) {
        // join(null, "B") gives "B", and join("12.", "", "X") gives "12. X". With all parts
        // skipped, the result is the empty string.
        StringBuilder sb = new StringBuilder();
        String previous = null;
        for (String part : parts) {
            // "null." appears when a null rank is concatenated with "."; it is dropped along with
            // null and empty parts.
            if (TextUtils.isEmpty(part) || "null.".equals(part)) {
                continue;
            }
            if (previous != null) {
                // Only a previous part of digits followed by a dot gets a plain space. Any other
                // part, such as "1a.", is followed by " - ".
                sb.append(previous.matches("\\d+\\.") ? " " : " - ");
            }
            sb.append(part);
            previous = part;
        }
        return sb.toString();
    }

    /** The trend keywords of the response, as the trend keyword dialog lists them. */
    public ArrayList<MusicTrendKeywordRes.RESPONSE.TrendKeyword> getTrendKeywords() {
        // Builds new objects on every call, in row order. Only the six fields below are copied,
        // and the rest keep the values a new TrendKeyword starts with.
        ArrayList<MusicTrendKeywordRes.RESPONSE.TrendKeyword> keywords = new ArrayList<MusicTrendKeywordRes.RESPONSE.TrendKeyword>();
        for (Row row : getList()) {
            if (row.data instanceof MusicRes.RESPONSE.TRENDKEYWORDLIST) {
                MusicRes.RESPONSE.TRENDKEYWORDLIST entry = (MusicRes.RESPONSE.TRENDKEYWORDLIST) row.data;
                MusicTrendKeywordRes.RESPONSE.TrendKeyword keyword = new MusicTrendKeywordRes.RESPONSE.TrendKeyword();
                keyword.currentRank = entry.currentRank;
                keyword.keyWord = entry.keyWord;
                keyword.contsId = entry.contsId;
                keyword.rankType = entry.rankType;
                keyword.rankGap = entry.rankGap;
                keyword.contsTypeCode = entry.contsTypeCode;
                keywords.add(keyword);
            }
        }
        return keywords;
    }

    @Override
    public void setEmptyViewInfo(EmptyViewInfo conf) {
    }

    /** The list shows nothing when empty; only a failure has its row. */
    @Override
    public void showEmptyView(boolean show) {
    }

    @Override
    public void setErrorViewInfo(ErrorViewInfo conf) {
        mErrorViewInfo = conf;
    }

    @Override
    public void showErrorView(boolean show) {
        // This only sets the flag. The list changes on its next refresh.
        mShowErrorView = show;
    }

    @Override
    public void setErrorViewResId(int resId) {
    }

    @Override
    public void setEmptyViewResId(int resId) {
    }

    @Override
    public int getItemCount() {
        // While the error flag is set, the count is exactly one, whatever the rows and headers.
        return mShowErrorView ? 1 : super.getItemCount();
    }

    @Override
    public int getHeaderCount() {
        // For example, three banners plus a recommendation give 4. Positions 0 to 2 are banners, 3
        // is the recommendation, and 4 maps to row 0.
        return mBannerList.size() + (mForURecm != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mShowErrorView) {
            return VIEW_TYPE_ERROR;
        }
        if (position < mBannerList.size()) {
            return VIEW_TYPE_BANNER;
        }
        if (position < getHeaderCount()) {
            return VIEW_TYPE_FOR_U;
        }
        // Subtracting the header count turns the adapter position into an index in the row list.
        return getItem(position - getHeaderCount()).viewType;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_tab_list_item, parent, false);
        TextHolder holder = new TextHolder(view);
        // A holder is reused only for its own view type, so the id set at creation stays correct.
        view.setId(viewType);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after the holders exist still
                // receives clicks.
                if (mOnItemViewClickListener != null) {
                    mOnItemViewClickListener.onClick(v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        String text;
        // The tag is cleared first, so the error and recommendation rows end up with a null tag.
        holder.itemView.setTag(null);
        if (mShowErrorView) {
            // The error row falls back to the main_tab_error string when there is no info or it
            // has no message.
            text = mErrorViewInfo != null && mErrorViewInfo.message != null ? mErrorViewInfo.message
                    : getContext().getString(R.string.main_tab_error);
        } else if (position < mBannerList.size()) {
            text = mBannerList.get(position).title;
            holder.itemView.setTag(mBannerList.get(position));
        } else if (position < getHeaderCount()) {
            text = getContext().getString(R.string.main_music_for_u);
            // mForURecm cannot be null here, because positions at or past the banner count but
            // below the header count exist only when it is set.
            ListMusicForURecmRes.RESPONSE res = mForURecm.response;
            if (res != null && res.iNow != null && !TextUtils.isEmpty(res.iNow.situName)) {
                // The situation name is appended after " - " only when the response includes one
                // and it is not empty.
                text = text + " - " + res.iNow.situName;
            }
        } else {
            Row row = getItem(position - getHeaderCount());
            text = row.text;
            holder.itemView.setTag(row.data);
        }
        holder.title.setText(text);
    }
}
