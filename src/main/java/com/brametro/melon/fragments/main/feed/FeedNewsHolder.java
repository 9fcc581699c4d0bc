package com.brametro.melon.fragments.main.feed;

import android.view.View;

import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.utils.ViewUtils;

/**
 * A news row of the feed (song, album, MV, photo, playlist, story and the other news kinds): its
 * title, text and image, with the like, comment and more buttons of FeedWrapperHolder. A tap on
 * the content opens what the news is about.
 */
public class FeedNewsHolder extends FeedWrapperHolder {
    private FeedContentBinder mContent;

    public FeedNewsHolder(View view, OnFeedBaseHolderListener listener) {
        super(view, listener);
    }

    @Override
    public View inflateContentView() {
        mContent = new FeedContentBinder(mLayoutInflater, mContentContainer);
        return mContent.getView();
    }

    @Override
    public void onBindView(final FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        super.onBindView(feedInfo);
        mContent.bind(FeedContentBinder.titleOf(feedInfo), feedInfo.newsBodyText, feedInfo.postImg);
        ViewUtils.setOnClickListener(mContentContainer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FeedUtils.isSubscribeUser(feedInfo.userMemberKey)) {
                    FeedUtils.moveToTarget(feedInfo, FeedNewsHolder.this);
                }
            }
        });
    }
}
