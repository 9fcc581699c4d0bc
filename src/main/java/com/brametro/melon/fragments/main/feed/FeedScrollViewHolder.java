/*
 * A holder for the feed's row of recommended artists that binds nothing itself. It declares the
 * listener through which such a row asks to toggle fandom or to show an artist's more menu.
 */
package com.brametro.melon.fragments.main.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brametro.melon.net.v4x.response.FeedListNewsRes;

/**
 * Feed row of recommended artists that the user scrolls through.
 */
public class FeedScrollViewHolder extends RecyclerView.ViewHolder {

    public interface OnRecommendArtistHolderListener {
        void toggleArtistFan(int position, FeedListNewsRes.RESPONSE.FEEDLIST f);

        void showRecommenedArtistContextMenuMore(int pagerPosition, int itemPosition, FeedListNewsRes.RESPONSE.FEEDLIST f);
    }

    public FeedScrollViewHolder(View itemView) {
        super(itemView);
    }
}
