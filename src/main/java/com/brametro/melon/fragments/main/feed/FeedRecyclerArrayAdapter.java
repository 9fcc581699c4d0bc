package com.brametro.melon.fragments.main.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.log.LogU;

import java.util.List;

/**
 * The feed tab's list: one row per feed entry; a LOAD_MORE page is added below the rows.
 */
public class FeedRecyclerArrayAdapter extends MelonArrayAdapter<FeedListNewsRes.RESPONSE.FEEDLIST, FeedRecyclerArrayAdapter.TextHolder> {
    private static final String TAG = "FeedRecyclerArrayAdapter";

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

    private FeedBaseHolder.OnFeedBaseHolderListener mOnFeedItemClickListener;
    private FeedScrollViewHolder.OnRecommendArtistHolderListener mOnRecommendArtistClickListener;
    private SettingViewHolder.OnSettingHolderListener mOnSettingHolderListener;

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

    /**
     * The rows now visible, whose personal state (likes) may be fetched.
     */
    public void onStartPersonalFetch(int[] visibleRange) {
        LogU.d(TAG, "onStartPersonalFetch() rows: " + visibleRange.length);
    }

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        if (response instanceof FeedListNewsRes) {
            FeedListNewsRes res = (FeedListNewsRes) response;
            setMenuId(res.getMenuId());
            if (res.getItems() != null) {
                addAll(res.response.feedList);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_tab_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        FeedListNewsRes.RESPONSE.FEEDLIST feed = getItem(position);
        holder.title.setText(!TextUtils.isEmpty(feed.newsTitle) ? feed.newsTitle : feed.contentsName);
    }
}
