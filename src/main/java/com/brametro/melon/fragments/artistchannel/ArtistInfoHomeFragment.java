/*
 * Shows the home tab of one artist's channel: a list of the artists recommended beside this
 * artist, plus a "See all" link that opens the same artists in a popup. onFetchStart sends one
 * request for the recommendations. Its response fills mRecomArtists, and showRecomArtists rebuilds
 * the rows from that list. The popup is built from the same list, so it only opens once a response
 * has filled it. In both the rows and the popup, a click opens the clicked artist's channel
 * through Navigator.
 */
package com.brametro.melon.fragments.artistchannel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.R;
import com.brametro.melon.adapters.PopupArtistListAdapter;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.ArtistRecomArtistReq;
import com.brametro.melon.net.v4x.response.ArtistRecomArtistRes;
import com.brametro.melon.popup.ArtistListPopup;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

/**
 * The home tab of an artist's channel: the artists recommended beside this one (a row each opens
 * that artist's channel), and "See all", which opens them in the artist list popup with each
 * one's fan state.
 */
public class ArtistInfoHomeFragment extends MelonBaseFragment {
    /**
     * Serves both as the log tag and as the tag of the request sent in onFetchStart.
     */
    private static final String TAG = "ArtistInfoHomeFragment";
    /**
     * The same key string is used for the creation arguments and for the saved instance state.
     */
    private static final String ARG_ARTIST_ID = "argItemId";
    private static final String ARG_ARTIST_NAME = "argArtistName";

    private String mArtistId;
    private String mArtistName;
    /**
     * Stays null until a response with a body arrives. showRecomArtists and
     * showRecomArtistListPopup both treat null and empty the same way: nothing to show.
     */
    private ArrayList<ArtistRecomArtistRes.RESPONSE.RECOMARTISTLIST> mRecomArtists;
    /**
     * Kept in a field so the popup's item click listener can read the popup's adapter and dismiss
     * it.
     */
    private ArtistListPopup mArtistListPopup;

    /**
     * Puts the artist id and name in the arguments under the same keys that onSaveInstanceState
     * and onRestoreInstanceState use.
     */
    public static ArtistInfoHomeFragment newInstance(String artistId, String artistName) {
        ArtistInfoHomeFragment fragment = new ArtistInfoHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ARTIST_ID, artistId);
        args.putString(ARG_ARTIST_NAME, artistName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist_info_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(R.id.tv_recom_artist_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecomArtistListPopup();
            }
        });
    }

    /**
     * Fills mArtistId and mArtistName from the bundle it is handed. The request in onFetchStart
     * reads mArtistId, so the id must be set by the time a fetch starts.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mArtistId = savedInstanceState.getString(ARG_ARTIST_ID);
        mArtistName = savedInstanceState.getString(ARG_ARTIST_NAME);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_ARTIST_ID, mArtistId);
        outState.putString(ARG_ARTIST_NAME, mArtistName);
    }

    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam fetchParam, String reason) {
        // Asks the server for the artists recommended beside mArtistId. The response and error
        // listeners run later, after this method has already returned.
        RequestBuilder.newInstance(new ArtistRecomArtistReq(getContext(), mArtistId)).tag(TAG)
                .listener(new Response.Listener<ArtistRecomArtistRes>() {
                    @Override
                    public void onResponse(ArtistRecomArtistRes response) {
                        // Drops the response if the fragment is no longer valid, has no view to
                        // draw into, or prepareFetchComplete rejects it. Without the view check,
                        // showRecomArtists would call findViewById with no view.
                        if (!isFragmentValid() || getView() == null || !prepareFetchComplete(response)) {
                            return;
                        }
                        // A response without a body counts as no recommendations, so the empty
                        // message is shown rather than a stale list.
                        mRecomArtists = response.response != null ? response.response.recmArtistList : null;
                        showRecomArtists();
                        performFetchCompleteOnlyViews();
                    }
                }).errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogU.e(TAG, "ArtistRecomArtistReq.onErrorResponse() >> error: " + error);
                        // Hands the failure to the base fragment's fetch error handling; the
                        // current rows are left as they are.
                        performFetchError(error);
                    }
                }).request();
        // Returns true because the request is sent in every case.
        return true;
    }

    private void showRecomArtists() {
        LinearLayout list = (LinearLayout) findViewById(R.id.layout_recom_artist_list);
        // Clears the old rows first, so a second fetch replaces the list instead of appending to
        // it.
        list.removeAllViews();
        boolean empty = mRecomArtists == null || mRecomArtists.isEmpty();
        // The empty message and the "See all" link switch places. With zero artists the message
        // shows and the link hides; with three artists the link shows and three rows follow.
        findViewById(R.id.tv_recom_artist_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_recom_artist_more).setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The loop variable is final so each row's click listener opens the artist of that row.
        for (final ArtistRecomArtistRes.RESPONSE.RECOMARTISTLIST artist : mRecomArtists) {
            TextView row = (TextView) inflater.inflate(R.layout.listitem_artist_recom, list, false);
            row.setText(artist.artistName);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openArtistInfo(artist.artistId);
                }
            });
            list.addView(row);
        }
    }

    /**
     * Opens the recommended artists in the artist list popup; the popup asks the server for each
     * one's fan state, and a click on a row opens that artist's channel.
     */
    private void showRecomArtistListPopup() {
        // Does nothing before a non-empty response has arrived, or when isPossiblePopupShow
        // returns false.
        if (mRecomArtists == null || mRecomArtists.isEmpty() || !isPossiblePopupShow()) {
            return;
        }
        final ArrayList<PopupArtistListAdapter.PopupItem> items = new ArrayList<>();
        for (int i = 0; i < mRecomArtists.size(); i++) {
            ArtistRecomArtistRes.RESPONSE.RECOMARTISTLIST artist = mRecomArtists.get(i);
            PopupArtistListAdapter.PopupItem item = new PopupArtistListAdapter.PopupItem();
            // index records the item's position in mRecomArtists, so the popup's items line up one
            // for one with the list.
            item.index = i;
            item.id = artist.artistId;
            item.artistName = artist.artistName;
            // Only the exact string "Y" marks a fan; null or any other value gives false without
            // throwing.
            item.isFan = "Y".equals(artist.isFollow);
            items.add(item);
        }
        mArtistListPopup = new ArtistListPopup(getActivity());
        mArtistListPopup.setTitle(getString(R.string.artist_channel_recommended_artists), mArtistName);
        mArtistListPopup.setContextMenuType(2);
        mArtistListPopup.setOnArtistItemClickListener(new ArtistListPopup.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the clicked item back from the popup's own adapter by position, not from
                // the local items list.
                PopupArtistListAdapter.PopupItem item = (PopupArtistListAdapter.PopupItem)
                        ((PopupArtistListAdapter) mArtistListPopup.getContentAdapter()).getItem(position);
                // Dismisses the popup before opening the artist's channel; a null item only
                // dismisses it.
                mArtistListPopup.dismiss();
                if (item != null) {
                    Navigator.openArtistInfo(item.id);
                }
            }
        });
        mArtistListPopup.setInfos(items);
        setRetainDialog(mArtistListPopup);
        mArtistListPopup.show();
    }
}
