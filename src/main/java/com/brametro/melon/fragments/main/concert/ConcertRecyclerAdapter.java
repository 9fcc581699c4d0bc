package com.brametro.melon.fragments.main.concert;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.fragments.main.common.Event;
import com.brametro.melon.fragments.main.common.OnItemViewClickListener;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.v4x.response.ConcertRes;
import com.brametro.melon.types.FetchType;

import java.util.List;

/**
 * The concert tab's list: one row per concert of the popular stories and the ranking. Tapping an
 * album row asks the host to play the album; tapping a row with songs asks it to play them.
 */
public class ConcertRecyclerAdapter extends MelonArrayAdapter<ConcertRes.RESPONSE.CONTENTSLIST, ConcertRecyclerAdapter.TextHolder> {
    private static final String ALBUM_TYPE_CODE = "N10002";

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TextHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private OnItemViewClickListener mOnItemViewClickListener;

    public ConcertRecyclerAdapter(Context context, List<ConcertRes.RESPONSE.CONTENTSLIST> list) {
        super(context, list);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    @Override
    protected void handleResponse(String key, FetchType type, HttpResponse response) {
        if (response instanceof ConcertRes) {
            setMenuId(((ConcertRes) response).getMenuId());
            ConcertRes.RESPONSE res = ((ConcertRes) response).response;
            if (res != null) {
                if (res.concertStory != null) {
                    addAll(res.concertStory.contentsList);
                }
                if (res.concertRank != null) {
                    addAll(res.concertRank.contentsList);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_tab_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final TextHolder holder, int position) {
        final ConcertRes.RESPONSE.CONTENTSLIST item = getItem(position);
        holder.title.setText(!TextUtils.isEmpty(item.title3) ? item.title3 : item.title1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemViewClickListener == null) {
                    return;
                }
                if (ALBUM_TYPE_CODE.equals(item.contsTypeCode)) {
                    mOnItemViewClickListener.onItemViewClickListener(Event.PLAY_ALBUM, v, item);
                } else if (item.songList != null && !item.songList.isEmpty()) {
                    mOnItemViewClickListener.onItemViewClickListener(Event.PLAY_SONGS, v, item.songList);
                }
            }
        });
    }
}
