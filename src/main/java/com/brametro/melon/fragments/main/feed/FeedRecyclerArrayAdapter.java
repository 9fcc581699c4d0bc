/*
 * Fills the list with entries from FeedListNewsRes, draws them with feed holders, and adds footer
 * rows after them. handleResponse appends a page's entries and records whether the server has
 * more. getFooterCount and getItemViewType use that flag to place the more and setting rows after
 * the entries, and onBindViewHolder chooses what to bind by the holder's class. The listeners are
 * kept here and either handed to holders or read on click.
 */
package com.brametro.melon.fragments.main.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.log.LogU;

import java.util.List;

/**
 * The feed tab's list: one row per feed entry (FeedAzTalkHolder for artist talk, FeedNewsHolder
 * for the other news), then a "more news" row while the server has a next page, then the row that
 * opens the feed's notification settings. A LOAD_MORE page is added below the rows.
 */
public class FeedRecyclerArrayAdapter extends MelonArrayAdapter<FeedListNewsRes.RESPONSE.FEEDLIST, RecyclerView.ViewHolder> {
    private static final String TAG = "FeedRecyclerArrayAdapter";

    /**
     * Row kinds. onCreateViewHolder also treats any type it does not match as NEWS.
     */
    private static final int VIEW_TYPE_NEWS = 1;
    private static final int VIEW_TYPE_AZTALK = 2;
    private static final int VIEW_TYPE_MORE = 3;
    private static final int VIEW_TYPE_SETTING = 4;

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TextHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /** The row that opens the feed's notification settings. */
    public static class SettingViewHolder extends TextHolder {
        public interface OnSettingHolderListener {
            void onClickSetting();
        }

        public SettingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The row that asks for the next page of the feed. */
    public static class MoreViewHolder extends TextHolder {
        public interface OnLoadMoreListener {
            void onLoadMore();
        }

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Passed into each feed holder when it is created, so it must be set before the first rows are
     * made; holders made earlier keep the value they were given.
     */
    private FeedBaseHolder.OnFeedBaseHolderListener mOnFeedItemClickListener;
    private FeedScrollViewHolder.OnRecommendArtistHolderListener mOnRecommendArtistClickListener;
    private SettingViewHolder.OnSettingHolderListener mOnSettingHolderListener;
    private MoreViewHolder.OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Set from every response, so the last page received decides whether the more row shows.
     */
    private boolean mHasMore;

    public FeedRecyclerArrayAdapter(Context context, List<FeedListNewsRes.RESPONSE.FEEDLIST> list) {
        super(context, list);
    }

    public void setOnFeedItemClickListener(FeedBaseHolder.OnFeedBaseHolderListener listener) {
        mOnFeedItemClickListener = listener;
    }

    public void setOnFeedRecommendArtistClickListener(FeedScrollViewHolder.OnRecommendArtistHolderListener listener) {
        mOnRecommendArtistClickListener = listener;
    }

    public void setOnSettingHolderListener(SettingViewHolder.OnSettingHolderListener listener) {
        mOnSettingHolderListener = listener;
    }

    public void setOnLoadMoreListener(MoreViewHolder.OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * The rows now visible, whose personal state (likes) may be fetched.
     */
    public void onStartPersonalFetch(int[] visibleRange) {
        LogU.d(TAG, "onStartPersonalFetch() rows: " + visibleRange.length);
    }

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        // Other responses add nothing, but the list is still notified.
        if (response instanceof FeedListNewsRes) {
            FeedListNewsRes res = (FeedListNewsRes) response;
            setMenuId(res.getMenuId());
            mHasMore = res.hasMore();
            if (res.getItems() != null) {
                addAll(res.response.feedList);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * With 10 entries and a next page there are 2 footers: position 10 is the more row and
     * position 11 the setting row. Without a next page, position 10 is the setting row.
     */
    @Override
    public int getFooterCount() {
        // No footer rows while the feed is empty.
        return isEmpty() ? 0 : (mHasMore ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the entries are footers. The first footer is the more row only while
        // mHasMore holds; any other is the setting row.
        if (position >= getCount()) {
            return mHasMore && position == getCount() ? VIEW_TYPE_MORE : VIEW_TYPE_SETTING;
        }
        // contentsType is mapped through ContsTypeCode. Artist talk, topic and tok entries share
        // the talk holder; every other type is news.
        ContsTypeCode type = ContsTypeCode.valueOf(getItem(position).contentsType);
        if (ContsTypeCode.AZTALK.equals(type) || ContsTypeCode.TOPIC.equals(type) || ContsTypeCode.TOK.equals(type)) {
            return VIEW_TYPE_AZTALK;
        }
        return VIEW_TYPE_NEWS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // Both feed holders inflate feed_base_item and fill its containers themselves. The
            // more and setting rows share one list layout and differ only by holder class, which
            // onBindViewHolder tests.
            case VIEW_TYPE_AZTALK:
                return new FeedAzTalkHolder(inflater.inflate(R.layout.feed_base_item, parent, false), mOnFeedItemClickListener);
            case VIEW_TYPE_MORE:
                return new MoreViewHolder(inflater.inflate(R.layout.main_tab_list_item, parent, false));
            case VIEW_TYPE_SETTING:
                return new SettingViewHolder(inflater.inflate(R.layout.main_tab_list_item, parent, false));
            default:
                return new FeedNewsHolder(inflater.inflate(R.layout.feed_base_item, parent, false), mOnFeedItemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeedBaseHolder) {
            FeedBaseHolder feedHolder = (FeedBaseHolder) holder;
            // The menu id is set before binding because a tap can pass the holder's menu id on;
            // moveToTarget uses it to open an MV.
            feedHolder.setMenuId(getMenuId());
            // A failure while binding one entry goes to the holder's error view instead of
            // reaching the list.
            try {
                feedHolder.onBindView(getItem(position));
            } catch (Exception e) {
                feedHolder.onErrorView(e);
            }
        } else if (holder instanceof MoreViewHolder) {
            TextHolder more = (TextHolder) holder;
            more.title.setText(R.string.feed_more_news);
            // The load-more listener is read at click time, so a tap does nothing while it is
            // null.
            more.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            });
        } else if (holder instanceof SettingViewHolder) {
            TextHolder setting = (TextHolder) holder;
            setting.title.setText(R.string.feed_push_setting_title);
            setting.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSettingHolderListener != null) {
                        mOnSettingHolderListener.onClickSetting();
                    }
                }
            });
        }
    }
}
