package com.brametro.melon.fragments.main.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.fragments.main.common.ItemViewHolder;
import com.brametro.melon.fragments.main.common.OnItemViewClickListener;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.utils.ViewUtils;
import com.bumptech.glide.Glide;

/**
 * Base of the feed rows (layout feed_base_item): the sender area on top, the content in the
 * middle and a bottom bar that a subclass inflates (inflateBottomView) and looks up
 * (onCreatedBottomView). It keeps the entry it shows and the listener for its like and more
 * buttons.
 */
public abstract class FeedBaseHolder extends ItemViewHolder<FeedListNewsRes.RESPONSE.FEEDLIST> {

    public interface OnFeedBaseHolderListener {
        void toggleFeedLike(int position, FeedListNewsRes.RESPONSE.FEEDLIST f);

        void showContextMenuMore(int position, FeedListNewsRes.RESPONSE.FEEDLIST f);
    }

    /**
     * The host that likes or unlikes the row's content on the server and redraws the row with
     * the state the server took.
     */
    public interface OnHostListener {
        void doThumbsUpOrCancel(ContsTypeCode contsTypeCode, String contsId, boolean like);
    }

    protected OnFeedBaseHolderListener mFeedListener;
    protected OnHostListener mHostListener;
    protected FeedListNewsRes.RESPONSE.FEEDLIST mFeedInfo;

    protected LayoutInflater mLayoutInflater;
    protected ViewGroup mContentContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mSenderImage;
    protected TextView mSenderName;
    protected TextView mSuggestReason;

    public FeedBaseHolder(View view, OnItemViewClickListener listener) {
        super(view, listener);
        createViews();
    }

    public FeedBaseHolder(View view, OnFeedBaseHolderListener listener) {
        super(view);
        mFeedListener = listener;
        if (listener != null) {
            // The like button goes to the host, which asks the server (TabFeedFragment).
            mHostListener = new OnHostListener() {
                @Override
                public void doThumbsUpOrCancel(ContsTypeCode contsTypeCode, String contsId, boolean like) {
                    if (mFeedInfo != null) {
                        mFeedListener.toggleFeedLike(getAdapterPosition(), mFeedInfo);
                    }
                }
            };
        }
        createViews();
    }

    private void createViews() {
        mLayoutInflater = LayoutInflater.from(mContext);
        mContentContainer = (ViewGroup) itemView.findViewById(R.id.feed_content_container);
        mBottomContainer = (ViewGroup) itemView.findViewById(R.id.feed_bottom_container);
        mSenderImage = (ImageView) itemView.findViewById(R.id.iv_sender_thumb);
        mSenderName = (TextView) itemView.findViewById(R.id.tv_sender_name);
        mSuggestReason = (TextView) itemView.findViewById(R.id.tv_suggest_reason);
        onCreatedSenderView();

        View content = inflateContentView();
        if (content != null && mContentContainer != null) {
            mContentContainer.addView(content);
        }
        View bottom = inflateBottomView();
        if (bottom != null && mBottomContainer != null) {
            mBottomContainer.addView(bottom);
        }
        onCreatedBottomView();
    }

    public Context getContext() {
        return mContext;
    }

    /** The content view of the row, added to the content container; null for none. */
    public View inflateContentView() {
        return null;
    }

    /** The bottom bar of the row, added to the bottom container; null for none. */
    public View inflateBottomView() {
        return null;
    }

    /** Looks up the views of the bottom bar once it is added. */
    public void onCreatedBottomView() {
    }

    /** Sets up the sender area once it is looked up. */
    protected void onCreatedSenderView() {
    }

    @Override
    public void onBindView(FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        mFeedInfo = feedInfo;
        bindSender(feedInfo);
    }

    private void bindSender(FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        if (mSenderName != null) {
            ViewUtils.setText(mSenderName, feedInfo.senders != null ? feedInfo.getSenderName() : "");
        }
        if (mSuggestReason != null && mSuggestReason.getVisibility() == View.VISIBLE) {
            ViewUtils.setText(mSuggestReason, feedInfo.recommendWords);
        }
        String profile = feedInfo.getMainProfileImageUrl();
        if (mSenderImage != null) {
            if (TextUtils.isEmpty(profile)) {
                mSenderImage.setImageResource(R.drawable.default_image_round);
            } else {
                Glide.with(mContext).load(profile).into(mSenderImage);
            }
        }
    }
}
