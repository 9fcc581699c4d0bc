/*
 * Builds the bottom action row of a feed item, with like and comment toggles and a more button,
 * plus a card that previews attached content such as a song, album, product or ticket.
 * onCreatedBottomView finds the views, and onBindView then runs the base bind, setUtility for the
 * buttons and setAttachedContainer for the card. The like state comes from the FeedUtils like
 * cache or the item's isLike, and updateLike writes the shown state back into mFeedInfo. The card
 * is inflated into mAttachedContainer on first use and reused by later binds, so every attached
 * item rebinds the same views.
 */
package com.brametro.melon.fragments.main.feed;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.brametro.melon.R;
import com.brametro.melon.custom.CheckableTextView;
import com.brametro.melon.custom.MelonImageView;
import com.brametro.melon.custom.MelonTextView;
import com.brametro.melon.fragments.main.common.OnItemViewClickListener;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.request.UserActionsReq;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.net.v4x.response.UserActionsRes;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

public abstract class FeedWrapperHolder extends FeedBaseHolder {
    private static final String TAG = "FeedWrapperHolder";

    /**
     * Cap handed to StringUtils.getCountString for both the like count and the comment count.
     */
    private static final int LIKE_MAX_COUNT = 9999;

    protected View mButtonContainer;
    protected CheckableTextView mLike;
    protected CheckableTextView mComment;
    protected ImageView mMore;

    /**
     * Holds the attachment card; attachExtraView inflates it once when the container is empty and
     * reuses that child afterwards.
     */
    private FrameLayout mAttachedContainer;

    public FeedWrapperHolder(View view, OnItemViewClickListener listener) {
        super(view, listener);
    }

    public FeedWrapperHolder(View view, OnFeedBaseHolderListener listener) {
        super(view, listener);
    }

    @Override
    public View inflateBottomView() {
        return mLayoutInflater.inflate(R.layout.feed_aztalk_bottom, mBottomContainer, false);
    }

    @Override
    public void onCreatedBottomView() {
        mButtonContainer = mBottomContainer.findViewById(R.id.btn_container);
        mLike = (CheckableTextView) mBottomContainer.findViewById(R.id.iv_blog_like_btn);
        mComment = (CheckableTextView) mBottomContainer.findViewById(R.id.iv_blog_comment);
        mMore = (ImageView) mBottomContainer.findViewById(R.id.btn_more);
        mAttachedContainer = (FrameLayout) mBottomContainer.findViewById(R.id.ll_aztalk_attached_container);

        // Spoken labels for the icon-only controls, for accessibility services.
        mLike.setContentDescription(getContext().getString(R.string.blog_intro_recommend));
        mComment.setContentDescription(getContext().getString(2131299473));
        mMore.setContentDescription(getContext().getString(R.string.alert_dlg_title_more));
    }

    /**
     * Fills one attachment card according to the item's type code string: N10001 is shown as a
     * song, N10002 as an album, six listed codes as a product, and TICKET as a ticket. Song and
     * album cards show the listen button and count row and load the album image. Product and
     * ticket cards hide them and load the product image. A code that matches no branch gets only
     * the visibility changes made before the branches.
     */
    private void initAttachLayoutSetting(final View layoutView, final FeedListNewsRes.RESPONSE.FEEDLIST.ADDCONTENTSLIST item) {
        View attachedContainer = layoutView.findViewById(R.id.ll_contentslist);
        MelonImageView attachedImg = (MelonImageView) layoutView.findViewById(R.id.iv_contentslist_img);
        ImageView countRowBg = (ImageView) layoutView.findViewById(R.id.iv_btn);
        MelonTextView tvTitle = (MelonTextView) layoutView.findViewById(R.id.tv_title);
        MelonTextView tvDescription = (MelonTextView) layoutView.findViewById(R.id.tv_description);

        // The count row background is set on every bind, before the branches decide whether the
        // row is visible.
        countRowBg.setBackgroundResource(2131689517);

        attachedContainer.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvDescription.setVisibility(View.VISIBLE);

        // Only the last branch uses this parsed type; the other branches compare the raw code
        // string.
        ContsTypeCode contsTypeCode = ContsTypeCode.valueOf(item.contstypecode);
        if ("N10001".equals(item.contstypecode)) {
            ViewUtils.showWhen(layoutView.findViewById(R.id.listen_btn_too), true);
            ViewUtils.showWhen(countRowBg, true);
            // Glide requests are tied to the current fragment, so with no fragment the image is
            // simply not loaded.
            if(getCurrentFragment() != null) {
                if (attachedImg != null) {
                    Glide.with(getCurrentFragment()).load(item.albumImg).into(attachedImg);
                }
            }
            ViewUtils.setText(tvTitle, mContext.getString(R.string.action_song));
            // The description pairs the song name with the first listed artist, for example "Song
            // A - Artist B".
            ViewUtils.setText(tvDescription, item.songName+" - "+item.artistList.get(0).artistName);

            ViewUtils.setOnClickListener(layoutView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the card opens the song detail only when FeedUtils.isSubscribeUser
                    // accepts the attachment's member key.
                    if (FeedUtils.isSubscribeUser(item.userMemberKey)) {
                        FeedUtils.moveToSongDetail(item.contsid);
                    }
                }
            });
        } else if ("N10002".equals(item.contstypecode)) {
            ViewUtils.showWhen(layoutView.findViewById(R.id.listen_btn_too), true);
            ViewUtils.showWhen(countRowBg, true);
            if(getCurrentFragment() != null) {
                if (attachedImg != null) {
                    Glide.with(getCurrentFragment()).load(item.albumImg).into(attachedImg);
                }
            }
            ViewUtils.setText(tvTitle, mContext.getString(R.string.action_album));
            // Same layout as the song case, with the album name in front of the first artist.
            ViewUtils.setText(tvDescription, item.albumName+" - "+item.artistList.get(0).artistName);

            ViewUtils.setOnClickListener(layoutView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FeedUtils.isSubscribeUser(item.userMemberKey)) {
                        // Opens the album detail under the same member key check as songs.
                        FeedUtils.moveToAlbumDetail(item.contsid);
                    }
                }
            });
        } else if ("SG0332".equals(item.contstypecode) ||
                   "S10001".equals(item.contstypecode) ||
                   "S10003".equals(item.contstypecode) ||
                   "S10006".equals(item.contstypecode) ||
                   "S10007".equals(item.contstypecode) ||
                   "S10010".equals(item.contstypecode)) {
            ViewUtils.hideWhen(attachedContainer.findViewById(R.id.listen_btn_too), true);
            ViewUtils.hideWhen(countRowBg, true);
            if(getCurrentFragment() != null) {
                if (attachedImg != null) {
                    Glide.with(getCurrentFragment()).load(item.productIMG).into(attachedImg);
                }
            }
            // These product codes all share the play-count title and take their description from
            // productName.
            ViewUtils.setText(tvTitle, mContext.getString(R.string.action_mv_play_count));
            ViewUtils.setText(tvDescription, item.productName);

            ViewUtils.setOnClickListener(layoutView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FeedUtils.isSubscribeUser(item.userMemberKey)) {
                    }
                }
            });
        } else if (contsTypeCode.equals(ContsTypeCode.TICKET)) {
            ViewUtils.hideWhen(attachedContainer.findViewById(R.id.listen_btn_too), true);
            ViewUtils.hideWhen(countRowBg, true);
            if(getCurrentFragment() != null) {
                if (attachedImg != null) {
                    Glide.with(getCurrentFragment()).load(item.productIMG).into(attachedImg);
                }
            }
            // Ticket cards reuse the product image and name fields, with a ticket title.
            ViewUtils.setText(tvTitle, mContext.getString(R.string.action_ticket));
            ViewUtils.setText(tvDescription, item.productName);

            ViewUtils.setOnClickListener(layoutView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FeedUtils.isSubscribeUser(item.userMemberKey)) {
                    }
                }
            });
        }
    }

    /**
     * Binds one attached item into the single card held by mAttachedContainer. When the container
     * is empty it inflates the card, gives its announcement image a default image of 48dp
     * converted to pixels, and adds the card; otherwise the first child is reused as is. It then
     * shows the announcement image for every type except songs and albums, and hands the card to
     * initAttachLayoutSetting.
     */
    protected void attachExtraView(final FeedListNewsRes.RESPONSE.FEEDLIST.ADDCONTENTSLIST item) {
        ImageView imgView;

        View contView = mAttachedContainer.getChildAt(0);
        if (mAttachedContainer.getChildCount() <= 0) {
            // Inflated without a parent, so the card gets the container's default layout params
            // when it is added.
            View layoutView = mLayoutInflater.inflate(R.layout.feed_aztalk_attached_list_item, null, false);
            imgView = (ImageView) layoutView.findViewById(R.id.feed_aztalk_announcement_img);

            ViewUtils.setDefaultImage(imgView, ScreenUtils.dipToPixel(mContext, 48.0F));

            mAttachedContainer.addView(layoutView);
            contView = layoutView;
        }

        // Looked up again here because a reused card skips the inflation branch above.
        imgView = (ImageView) contView.findViewById(R.id.feed_aztalk_announcement_img);
        // song and album attachments have no announcement image
        if (!"N10001".equals(item.contstypecode) && !"N10002".equals(item.contstypecode)) {
            ViewUtils.showWhen(imgView, true);
        } else {
            ViewUtils.hideWhen(imgView, true);
        }

        initAttachLayoutSetting(contView, item);
    }

    @Override
    public void onBindView(FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        super.onBindView(feedInfo);
        setUtility(feedInfo);
        // The buttons are bound before the attachment card.
        setAttachedContainer(feedInfo);
    }

    protected void setUtility(final FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        // The row is shown when any of the four flags is set, so an item with only sharing enabled
        // still shows the row that holds the more button.
        ViewUtils.showWhen(mButtonContainer, (feedInfo.isLikeDP || feedInfo.isCommentDp || feedInfo.isShareDP || feedInfo.isFeedDp));

        ViewUtils.showWhen(mLike, mFeedInfo.isLikeDP);
        ViewUtils.showWhen(mComment, mFeedInfo.isCommentDp);

        if (feedInfo.isLikeDP) {
            // This count text stays on screen because updateLike(boolean) passes -1 and leaves the
            // label alone.
            ViewUtils.setText(mLike, StringUtils.getCountString(feedInfo.likeCount, LIKE_MAX_COUNT));
            if (FeedUtils.containLikeCache(mFeedInfo.contentsId)) {
                String likeYn = FeedUtils.getLikeCache(mFeedInfo.contentsId);
                updateLike("Y".equals(likeYn));
            } else {
                updateLike("Y".equals(mFeedInfo.isLike));
            }

            ViewUtils.setOnClickListener(mLike, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a host listener, the toggled state is sent and the host redraws.
                    // Otherwise the row toggles locally.
                    if (mHostListener != null) {
                        boolean isChecked = !mLike.isChecked();
                        mHostListener.doThumbsUpOrCancel(
                                ContsTypeCode.valueOf(feedInfo.contentsType), feedInfo.contentsId, isChecked);
                    } else {
                        // The local toggle also changes the shown count by one, through
                        // updateFeedLikeButton.
                        boolean isLiked = !mLike.isChecked();
                        updateFeedLikeButton(isLiked);
                    }
                }
            });
        }

        if (feedInfo.isCommentDp) {
            ViewUtils.setText(mComment, StringUtils.getCountString(feedInfo.commentCount, LIKE_MAX_COUNT));

            // The comment icon is the on variant for AZTALK, TOPIC and TOK contents and the off
            // variant for every other type.
            ContsTypeCode contsTypeCode = ContsTypeCode.valueOf(mFeedInfo.contentsType);
            int commentResId = R.drawable.detail_co_ic_comment_on;
            if (!(ContsTypeCode.AZTALK.equals(contsTypeCode) || ContsTypeCode.TOPIC.equals(contsTypeCode) || ContsTypeCode.TOK.equals(contsTypeCode))) {
                commentResId = R.drawable.detail_co_ic_comment_off;
            }
            Drawable leftCmtImg = ContextCompat.getDrawable(mContext, commentResId);
            mComment.setCompoundDrawablesWithIntrinsicBounds(leftCmtImg, null, null, null);
            ViewUtils.setOnClickListener(mComment, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen and tags the entry as coming from this holder.
                    FeedUtils.moveToDetail(feedInfo, FeedUtils.ENTRY.FEED_WRAPPER_HOLDER);
                }
            });
            // Given the same padding values that updateLike applies to the like button.
            mComment.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.feed_like_text_gap),
                    0, mContext.getResources().getDimensionPixelSize(2131361931), 0);
        }

        if (feedInfo.isShareDP || feedInfo.isFeedDp) {
            ViewUtils.showWhen(mMore, true);
            setMore(feedInfo);
        } else {
            ViewUtils.hideWhen(mMore, true);
        }
    }

    /**
     * Hides the card for a null or empty list. Otherwise each item is bound into the same single
     * card in turn, so the last item wins: with a song followed by an album, the card ends up
     * showing the album.
     */
    protected void setAttachedContainer(FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        ArrayList<FeedListNewsRes.RESPONSE.FEEDLIST.ADDCONTENTSLIST> addContentsList = feedInfo.addContentsList;
        if(addContentsList == null || addContentsList.isEmpty()) {
            mAttachedContainer.setVisibility(View.GONE);
        } else {
            mAttachedContainer.setVisibility(View.VISIBLE);
            for(FeedListNewsRes.RESPONSE.FEEDLIST.ADDCONTENTSLIST item : feedInfo.addContentsList) {
                attachExtraView(item);
            }
        }
    }

    protected void setMore(final FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        ViewUtils.setOnClickListener(mMore, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the feed context popup for this item and passes it the tapped view.
                FeedUtils.showFeedContextPopup(view, feedInfo);
            }
        });
    }

    /**
     * Derives the new count from the number shown on the label. For example, a label of 12 with
     * like true gives 13 and with like false gives 11, and updateLike then stores and draws that
     * count.
     */
    protected void updateFeedLikeButton(boolean like) {
        int likeCount = StringUtils.getNumberFromString(mLike.getText().toString());
        if (like) {
            likeCount += 1;
        } else {
            likeCount -= 1;
        }
        updateLike(like, likeCount);
    }

    @Deprecated
    private void setPersonalizedLike(FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        final ContsTypeCode contsTypeCode = ContsTypeCode.valueOf(feedInfo.contentsType);
        String fields = (contsTypeCode.equals(ContsTypeCode.AZTALK) || contsTypeCode.equals(ContsTypeCode.TOPIC) || contsTypeCode.equals(ContsTypeCode.TOK)) ? "bravo" : "like" ;
        UserActionsReq.Params params = new UserActionsReq.Params();
        params.fields = fields;
        params.contsTypeCode = feedInfo.contentsType;
        params.contsId = feedInfo.contentsId;
        if(feedInfo.isLike == null) {
            RequestBuilder<UserActionsRes> requestBuilder =
                    RequestBuilder.newInstance(
                            new UserActionsReq(getContext(), params)).tag(TAG)
                            .listener(
                                    new Response.Listener<UserActionsRes>() {
                                        @Override
                                        public void onResponse(final UserActionsRes response) {
                                            LogU.d(TAG, "onResponse()");
                                            boolean isLike = false;
                                            // A response that is not successful leaves the button
                                            // untouched, and a network error is only logged.
                                            if (response.isSuccessful()) {
                                                if ("Y".equals(response.response().isLike())) {
                                                    isLike = true;
                                                }
                                                updateLike(isLike);
                                            }
                                        }
                                    }).errorListener(
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(final VolleyError error) {
                                    LogU.e(TAG, "onErrorResponse() : " + error.toString());
                                }
                            });
            // Volley delivers the listener on the main thread, so the callback can update views
            // directly.
            requestBuilder.request();
        } else {
            LogU.d(TAG, "else >> feedInfo.isLike : " + feedInfo.isLike);
            updateLike("Y".equals(feedInfo.isLike));
        }
    }

    /**
     * A count of -1 tells updateLike to keep both the stored count and the label text.
     */
    protected void updateLike(boolean like) {
        updateLike(like, -1);
    }

    protected void updateLike(boolean like, int likeCount) {
        if (mLike != null) {
            Drawable leftImg;
            Drawable back;
            // Unlike AzTalkWrapperHolder, this also writes the state back into mFeedInfo. With no
            // cache entry, setUtility passes the server's isLike value, so that value is kept.
            ContsTypeCode contsTypeCode = ContsTypeCode.valueOf(mFeedInfo.contentsType);
            if (like) {
                int likeImg = R.drawable.detail_co_ic_like_on;
                // AZTALK, TOPIC and TOK contents use the bravo icons; every other type uses the
                // like icons.
                if (ContsTypeCode.AZTALK.equals(contsTypeCode) || ContsTypeCode.TOPIC.equals(contsTypeCode) || ContsTypeCode.TOK.equals(contsTypeCode)) {
                    likeImg = R.drawable.feed_co_ic_brv_on;
                }
                leftImg = ContextCompat.getDrawable(mContext, likeImg);
                back = ContextCompat.getDrawable(mContext, R.drawable.feed_context_box_on);
                mFeedInfo.isLike = "Y";
                // Only -1 keeps the stored count. Unliking at a shown count of 0 gives -1 from
                // updateFeedLikeButton, which keeps both the stored count and the label.
                mFeedInfo.likeCount = (likeCount == -1) ? mFeedInfo.likeCount : likeCount;
            } else {
                int likeImg = R.drawable.detail_co_ic_like_off;
                if (ContsTypeCode.AZTALK.equals(contsTypeCode) || ContsTypeCode.TOPIC.equals(contsTypeCode) || ContsTypeCode.TOK.equals(contsTypeCode)) {
                    likeImg = R.drawable.feed_co_ic_brv_off;
                }
                leftImg = ContextCompat.getDrawable(mContext, likeImg);
                back = ContextCompat.getDrawable(mContext, R.drawable.feed_context_box_off);
                mFeedInfo.isLike = "N";
                mFeedInfo.likeCount = (likeCount == -1) ? mFeedInfo.likeCount : likeCount;
            }

            if (likeCount >= 0) {
                mLike.setText(StringUtils.getCountString(likeCount, LIKE_MAX_COUNT));
            }
            mLike.setBackgroundDrawable( back );
            mLike.setCompoundDrawablesWithIntrinsicBounds( leftImg, null, null, null );
            mLike.setChecked(like);
            // Padding is set after the new background because a background drawable can replace
            // the view's padding.
            mLike.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.feed_like_text_gap),
                    0, mContext.getResources().getDimensionPixelSize(2131361931), 0);
        }
    }
}
