/*
 * Inflates the feed's content layout once and fills it for each entry. A holder creates it in
 * inflateContentView, adds getView() to its content container, and calls bind on every onBindView
 * with a title, a body and an image URL.
 */
package com.brametro.melon.fragments.main.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.net.v4x.response.FeedListNewsRes;
import com.brametro.melon.utils.ViewUtils;
import com.bumptech.glide.Glide;

/**
 * The content part of a feed row (layout feed_item_content): title, body text and the post image.
 */
class FeedContentBinder {
    private final Context mContext;
    private final View mView;
    private final TextView mTitle;
    private final TextView mBody;
    private final ImageView mImage;

    FeedContentBinder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching; the holder's createViews adds it to the content container.
        mView = inflater.inflate(R.layout.feed_item_content, parent, false);
        mContext = mView.getContext();
        mTitle = (TextView) mView.findViewById(R.id.tv_feed_title);
        mBody = (TextView) mView.findViewById(R.id.tv_feed_body);
        mImage = (ImageView) mView.findViewById(R.id.iv_feed_post);
    }

    View getView() {
        return mView;
    }

    /**
     * Hides the body when its text is empty and the image when there is no URL. The image is
     * loaded only when it is shown.
     */
    void bind(String title, String body, String imageUrl) {
        ViewUtils.setText(mTitle, title);
        ViewUtils.setText(mBody, body);
        ViewUtils.showWhen(mBody, !TextUtils.isEmpty(body));
        ViewUtils.showWhen(mImage, !TextUtils.isEmpty(imageUrl));
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(mContext).load(imageUrl).into(mImage);
        }
    }

    /**
     * Falls back to contentsName when newsTitle is null or empty.
     */
    static String titleOf(FeedListNewsRes.RESPONSE.FEEDLIST f) {
        return !TextUtils.isEmpty(f.newsTitle) ? f.newsTitle : f.contentsName;
    }
}
