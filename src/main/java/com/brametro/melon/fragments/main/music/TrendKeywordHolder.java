/*
 * Holds the four child views of a trend keyword row. They are looked up by id once, when the
 * holder is created, so each bind can set the rank, keyword, rank change text and icon directly.
 * Any id missing from the layout leaves its field null.
 */
package com.brametro.melon.fragments.main.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brametro.melon.R;

/**
 * Row of a trend keyword: its rank, keyword, rank change and rank change icon.
 */
public class TrendKeywordHolder extends RecyclerView.ViewHolder {
    public TextView tvRank;
    public TextView tvSongTitle;
    public TextView tvRankGap;
    public ImageView ivRankType;

    public TrendKeywordHolder(View itemView) {
        super(itemView);
        tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
        tvSongTitle = (TextView) itemView.findViewById(R.id.tv_song_title);
        tvRankGap = (TextView) itemView.findViewById(R.id.tv_rank_gap);
        ivRankType = (ImageView) itemView.findViewById(R.id.iv_rank_type);
    }
}
