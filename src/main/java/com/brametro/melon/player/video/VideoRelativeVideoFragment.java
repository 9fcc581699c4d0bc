/*
 * Shows, in a vertical list, the videos related to the one now playing, and plays a tapped one.
 * The fetch reads the current item of the video playlist and requests its related videos. When
 * prepareFetchComplete lets the response through, the fetch replaces the items list and keeps the
 * response's menu id. The adapter reads both, so a tap on a row sends that row's video, tagged
 * with the menu id, to the player. With no current video or no video id, no request is sent. An
 * empty result shows the empty text instead of rows.
 */
package com.brametro.melon.player.video;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.brametro.melon.R;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.net.v4x.request.MelonTvVdoRelateVdoListReq;
import com.brametro.melon.net.v4x.response.MelonTvVdoRelateVdoListRes;
import com.brametro.melon.playback.AddPlayOption;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

/**
 * The video info's first tab: the videos related to the one playing
 * (MelonTvVdoRelateVdoListReq). Tapping one plays it in the video player.
 */
public class VideoRelativeVideoFragment extends MelonBaseFragment {
    private static final String TAG = "VideoRelativeVideoFragment";

    /**
     * The rows' data, read by position in onBindViewHolder and sized by getItemCount; each
     * accepted response refills it whole.
     */
    private final ArrayList<MelonTvVdoRelateVdoListRes.RESPONSE.MVLIST> items = new ArrayList<>();
    /**
     * Menu id of the last accepted response, given to Playable.from for every tapped row; it stays
     * null until a response is accepted.
     */
    private String menuId;

    public static VideoRelativeVideoFragment newInstance() {
        VideoRelativeVideoFragment fragment = new VideoRelativeVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_VISIBLE_WHEN_ACTIVATE, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_related_list, container, false);
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        // The list is looked up in the video_related_list layout inflated by onCreateView, so that
        // layout must hold recycler_view.
        RecyclerView view = (RecyclerView) findViewById(R.id.recycler_view);
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_related_item, parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the
                // row's views are found by id at every bind instead of being kept in the holder.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The click listener is set anew on each bind, so a recycled row plays the video
                // now at its position, not one it showed before.
                final MelonTvVdoRelateVdoListRes.RESPONSE.MVLIST mv = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(mv.songName);
                ((TextView) holder.itemView.findViewById(R.id.tv_artist_name)).setText(mv.artistName);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a one-item list from the tapped video and the last menu id, and
                        // hands it to the player with AddPlayOption.PLAY.
                        ArrayList<Playable> playables = new ArrayList<>();
                        playables.add(Playable.from(mv, menuId));
                        Player.requestPlay(playables, false, AddPlayOption.PLAY);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
    }

    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam fetchParam, String reason) {
        // Related videos belong to the video playlist's current item; without it or its video id,
        // this returns false and sends no request.
        Playable current = Playlist.getVideos().getCurrent();
        if (current == null || current.getMvid() == null) {
            LogU.d(TAG, "onFetchStart() no video");
            return false;
        }
        RequestBuilder.newInstance(new MelonTvVdoRelateVdoListReq(getContext(), current.getMvid())).tag(this)
                .listener(new Response.Listener<MelonTvVdoRelateVdoListRes>() {
                    @Override
                    public void onResponse(MelonTvVdoRelateVdoListRes response) {
                        // A response rejected by prepareFetchComplete is dropped, and items keeps
                        // its old rows.
                        if (!prepareFetchComplete(response)) {
                            return;
                        }
                        // Cleared before adding, so a refetch replaces the rows instead of
                        // appending; a response with null items leaves the list empty.
                        items.clear();
                        if (response.getItems() != null) {
                            items.addAll(response.getItems());
                        }
                        menuId = response.getMenuId();
                        TextView empty = (TextView) findViewById(R.id.empty_text);
                        empty.setText(R.string.video_no_related);
                        // The empty text shows only when no rows came back; for example, a
                        // response with null items leaves items empty and the text shows.
                        ViewUtils.showWhen(empty, items.isEmpty());
                        // Called last, once items, menuId and the empty text hold the new
                        // response.
                        performFetchCompleteOnlyViews();
                    }
                }).errorListener(mErrorListener).request();
        // The request is only sent here; its result arrives later in the listener above, and
        // failures go to mErrorListener.
        return true;
    }
}
