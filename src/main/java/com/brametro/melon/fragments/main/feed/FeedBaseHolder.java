package com.brametro.melon.fragments.main.feed;

import android.content.Context;
import android.view.View;

import com.brametro.melon.fragments.main.common.ItemViewHolder;
import com.brametro.melon.fragments.main.common.OnItemViewClickListener;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;

/**
 * Base of the feed rows: the entry it shows and the listener for its like and more buttons.
 */
public abstract class FeedBaseHolder extends ItemViewHolder<FeedListNewsRes.RESPONSE.FEEDLIST> {

    public interface OnFeedBaseHolderListener {
        void toggleFeedLike(int position, FeedListNewsRes.RESPONSE.FEEDLIST f);

        void showContextMenuMore(int position, FeedListNewsRes.RESPONSE.FEEDLIST f);
    }

    protected OnFeedBaseHolderListener mFeedListener;
    protected FeedListNewsRes.RESPONSE.FEEDLIST mFeedInfo;

    public FeedBaseHolder(View view, OnItemViewClickListener listener) {
        super(view, listener);
    }

    public FeedBaseHolder(View view, OnFeedBaseHolderListener listener) {
        super(view);
        mFeedListener = listener;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onBindView(FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        mFeedInfo = feedInfo;
    }
}
