/*
 * Builds the bottom action row of a feed item: a bravo toggle with its count, a comment button
 * showing the comment count, a more button and a time label. onCreatedBottomView finds these views
 * in the layout from inflateBottomView, so it has to run before onBindView, whose setUtility call
 * reads them. setUtility shows each control according to the item's display flags and wires its
 * clicks. The bravo state comes from the FeedUtils like cache, keyed by contents id, or else from
 * the item's isLike. Bravo clicks go to the host listener when one is set; otherwise
 * updateFeedLikeButton and updateLike redraw the button locally.
 */
package com.brametro.melon.fragments.main.feed;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.brametro.melon.R;
import com.brametro.melon.custom.CheckableTextView;
import com.brametro.melon.custom.MelonTextView;
import com.brametro.melon.fragments.main.common.OnItemViewClickListener;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.request.UserActionsReq;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.ViewUtils;

public abstract class AzTalkWrapperHolder extends FeedBaseHolder {
    private static final String TAG = "AzTalkWrapperHolder";

    /**
     * Cap handed to StringUtils.getCountString when formatting both the bravo count and the
     * comment count.
     */
    protected static final int LIKE_MAX_COUNT = 9999;

    protected View mButtonContainer;
    protected View mLike;
    protected View mComment;
    protected CheckableTextView mBravo;
    protected CheckableTextView mAztalkComment;
    protected ImageView mMore;
    protected MelonTextView mTime;

    public AzTalkWrapperHolder(View view, OnItemViewClickListener listener) {
        super(view, listener);
    }

    public AzTalkWrapperHolder(View view, OnFeedBaseHolderListener listener) {
        super(view, listener);
    }

    @Override
    public View inflateBottomView() {
        return mLayoutInflater.inflate( R.layout.feed_aztalk_bottom, mBottomContainer, false );
    }

    @Override
    public void onCreatedBottomView() {
        mButtonContainer = mBottomContainer.findViewById( R.id.btn_container );
        mLike = mBottomContainer.findViewById( R.id.iv_blog_like_btn );
        mComment = mBottomContainer.findViewById( R.id.iv_blog_comment );
        mBravo = (CheckableTextView) mBottomContainer.findViewById( R.id.cb_bravo );
        mAztalkComment = (CheckableTextView) mBottomContainer.findViewById( R.id.cb_aztalk_comment );
        mMore = (ImageView) mBottomContainer.findViewById( R.id.btn_more );
        mTime = (MelonTextView) mBottomContainer.findViewById( R.id.iv_time );

        // The layout's plain like and comment views stay hidden because this holder uses the
        // checkable bravo and comment views in their place, and the time label is always shown.
        ViewUtils.hideWhen( mLike, true );
        ViewUtils.hideWhen( mComment, true );
        ViewUtils.showWhen( mTime, true );

        // Spoken labels for the icon-only controls, for accessibility services.
        mBravo.setContentDescription( getContext().getString(R.string.tiara_common_action_name_bravo) );
        mAztalkComment.setContentDescription( getContext().getString(2131299473) );
        mMore.setContentDescription( getContext().getString(R.string.alert_dlg_title_more) );
    }

    @Override
    public void onBindView(final FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        super.onBindView( feedInfo );
        setUtility( feedInfo );

        // A tap on the content area opens the item's target only when FeedUtils.isSubscribeUser
        // accepts the author's member key; otherwise the tap does nothing.
        ViewUtils.setOnClickListener( mContentContainer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FeedUtils.isSubscribeUser(feedInfo.userMemberKey)) {
                    FeedUtils.moveToTarget(feedInfo, AzTalkWrapperHolder.this);
                }
            }
        });
    }

    protected void setUtility(final FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        ViewUtils.showWhen( mBravo, mFeedInfo.isLikeDP );
        ViewUtils.showWhen( mAztalkComment, mFeedInfo.isCommentDp );
        // The row is shown when any of the four flags is set, so an item with only sharing enabled
        // still shows the row that holds the more button, while bravo and comment stay hidden.
        ViewUtils.showWhen( mButtonContainer, (feedInfo.isLikeDP || feedInfo.isCommentDp || feedInfo.isShareDP || feedInfo.isFeedDp) );

        if (feedInfo.isLikeDP) {
            // The count comes from the server value, and the checked state from the like cache.
            // With no cache entry the server's isLike value is used, and updateLike(boolean)
            // keeps this label text.
            ViewUtils.setText( mBravo, StringUtils.getCountString(mFeedInfo.likeCount, LIKE_MAX_COUNT) );
            if (FeedUtils.containLikeCache(mFeedInfo.contentsId)) {
                String likeYn = FeedUtils.getLikeCache(mFeedInfo.contentsId);
                updateLike("Y".equals(likeYn));
            } else {
                updateLike("Y".equals(mFeedInfo.isLike));
            }

            // Resolved once at bind time and captured by the click handler below.
            final ContsTypeCode contentsTypeCode = ContsTypeCode.valueOf(mFeedInfo.contentsType);
            ViewUtils.setOnClickListener( mBravo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHostListener != null) {
                        // With a host listener the holder only reports the requested state, which
                        // is the inverse of the current checked state, and leaves redrawing the
                        // button to the host.
                        boolean isChecked = !mBravo.isChecked();
                        mHostListener.doThumbsUpOrCancel(contentsTypeCode, mFeedInfo.contentsId, isChecked);
                    } else {
                        // The new state is the opposite of the current checked state.
                        boolean isLiked = !mBravo.isChecked();
                        updateFeedLikeButton( isLiked );
                    }
                }
            } );
        }

        if (mFeedInfo.isCommentDp) {
            ViewUtils.setText( mAztalkComment, StringUtils.getCountString(mFeedInfo.commentCount, LIKE_MAX_COUNT) );
            final ContsTypeCode contsTypeCode = ContsTypeCode.valueOf(mFeedInfo.contentsType);
            // The comment icon is the on variant for AZTALK, TOPIC and TOK contents and the off
            // variant for every other type.
            int commentResId = R.drawable.detail_co_ic_comment_on;
            if (!(ContsTypeCode.AZTALK.equals(contsTypeCode) || ContsTypeCode.TOPIC.equals(contsTypeCode) || ContsTypeCode.TOK.equals(contsTypeCode))) {
                commentResId = R.drawable.detail_co_ic_comment_off;
            }
            Drawable leftCmtimg = ContextCompat.getDrawable(mContext, commentResId);
            mAztalkComment.setCompoundDrawablesWithIntrinsicBounds( leftCmtimg, null, null, null );

            ViewUtils.setOnClickListener( mAztalkComment, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen and tags the entry as coming from this holder.
                    FeedUtils.moveToDetail(feedInfo, FeedUtils.ENTRY.AZTALK_WRAPPER_HOLDER);
                }
            } );
        }

        // The more button appears only when the share or feed flag is set, and setMore then
        // attaches its popup handler.
        if (feedInfo.isShareDP || feedInfo.isFeedDp) {
            ViewUtils.showWhen( mMore, true );
            setMore(feedInfo);
        } else {
            ViewUtils.hideWhen( mMore, true );
        }
    }

    @Override
    protected void onCreatedSenderView() {
        super.onCreatedSenderView();
        // The suggestion reason is hidden after the base setup runs, so this holder does not show
        // it.
        ViewUtils.hideWhen( mSuggestReason, true );
    }

    protected void setMore(final FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        ViewUtils.setOnClickListener( mMore, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedUtils.showFeedContextPopup(view, feedInfo);
            }
        } );
    }

    /**
     * Derives the new count from the number shown on the label rather than from the item. For
     * example, a label of 12 with like true gives 13 and with like false gives 11, and updateLike
     * then redraws with that count.
     */
    protected void updateFeedLikeButton(boolean like) {
        int likeCount = StringUtils.getNumberFromString(mBravo.getText().toString());
        if (like) {
            likeCount += 1;
        } else {
            likeCount -= 1;
        }
        updateLike(like, likeCount);
    }

    /**
     * A count of -1 tells updateLike to keep the label's current text.
     */
    protected void updateLike(boolean like) {
        updateLike(like, -1);
    }

    protected void updateLike(boolean like, int likeCount) {
        if (mBravo != null) {
            Drawable leftImg;
            Drawable back;
            if (like) {
                leftImg = ContextCompat.getDrawable(mContext, R.drawable.feed_co_ic_brv_on);
                back = ContextCompat.getDrawable(mContext, R.drawable.feed_context_box_on);
            } else {
                leftImg = ContextCompat.getDrawable(mContext, R.drawable.feed_co_ic_brv_off);
                back = ContextCompat.getDrawable(mContext, R.drawable.feed_context_box_off);
            }

            // Only non-negative counts rewrite the label, so the -1 from updateLike(boolean), or
            // from unliking at a shown count of 0, leaves the text as it was.
            if (likeCount >= 0) {
                mBravo.setText(StringUtils.getCountString(likeCount, LIKE_MAX_COUNT));
            }
            mBravo.setBackgroundDrawable( back );
            mBravo.setCompoundDrawablesWithIntrinsicBounds( leftImg, null, null, null );
            mBravo.setChecked( like );
            // Padding is set after the new background because a background drawable can replace
            // the view's padding.
            mBravo.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.feed_like_text_gap),
                    0, mContext.getResources().getDimensionPixelSize(2131361931), 0);
        }
    }

    @Deprecated
    private void setPersonalizedLike(FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        UserActionsReq.Params params = new UserActionsReq.Params();
        params.fields = "bravo";
        params.contsTypeCode = feedInfo.contentsType;
        params.contsId = feedInfo.contentsId;
        if (FeedUtils.containLikeCache(mFeedInfo.contentsId)) {
            updateLike("Y".equals(FeedUtils.getLikeCache(mFeedInfo.contentsId)));
        } else {
            updateLike(false);
        }
    }

}
