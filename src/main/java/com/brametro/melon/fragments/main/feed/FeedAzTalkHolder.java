package com.brametro.melon.fragments.main.feed;

import android.view.View;

import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.utils.ViewUtils;

/**
 * An artist talk row of the feed (AZTALK, TOPIC and TOK news): the talk's title and text, with
 * the bravo, comment, time and more of AzTalkWrapperHolder.
 */
public class FeedAzTalkHolder extends AzTalkWrapperHolder {
    private FeedContentBinder mContent;

    public FeedAzTalkHolder(View view, OnFeedBaseHolderListener listener) {
        super(view, listener);
    }

    @Override
    public View inflateContentView() {
        mContent = new FeedContentBinder(mLayoutInflater, mContentContainer);
        return mContent.getView();
    }

    @Override
    public void onBindView(FeedListNewsRes.RESPONSE.FEEDLIST feedInfo) {
        super.onBindView(feedInfo);
        String title = feedInfo.azTalkTitle != null ? feedInfo.azTalkTitle : FeedContentBinder.titleOf(feedInfo);
        String text = feedInfo.azTalkText != null ? feedInfo.azTalkText : feedInfo.newsBodyText;
        mContent.bind(title, text, feedInfo.azTalkIconImg != null ? feedInfo.azTalkIconImg : feedInfo.postImg);
        ViewUtils.setText(mTime, feedInfo.newsDate);
    }
}
