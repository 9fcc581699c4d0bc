/*
 * Lists the member's own radio channels. onFetchStart sends a RadioListChannelSReq built from the
 * member key and the channel seq and type. Its answer passes prepareFetchComplete, then
 * performFetchComplete, and MyChannelAdapter appends the answer's items. A logged-out user gets
 * the empty view and no request. Tapping a row turns its item into a RadioChannelInfo and plays it
 * through playMelonRadio.
 */
package com.brametro.melon.fragments.melonradio;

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
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.RadioListChannelSReq;
import com.brametro.melon.net.v4x.response.RadioListChannelSRes;
import com.brametro.melon.radio.v2.RadioChannelInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;

/**
 * The radio's "my channel" tab (channel type "M"): the member's own channels; a tap plays one.
 * It needs a logged-in member: logged out it shows its empty view.
 */
public class MelonRadioMyChannelFragment extends MelonRadioListBaseFragment {
    public static final String TAG = "MelonRadioMyChannelFragment";

    /**
     * The same keys serve the arguments bundle and the saved state, so either bundle can fill the
     * fields.
     */
    private static final String ARG_RADIO_CHNL_L = "argRadioChnlL";
    private static final String ARG_RADIO_CHNL_TYPE = "argRadioChnlType";

    private String mChnlSeqL;
    private String mChnlType;

    public static MelonRadioMyChannelFragment newInstance(String chnlSeqL, String chnlType) {
        MelonRadioMyChannelFragment fragment = new MelonRadioMyChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_RADIO_CHNL_L, chnlSeqL);
        bundle.putString(ARG_RADIO_CHNL_TYPE, chnlType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle state) {
        // This is the only place the two fields are set. An absent key leaves a field null, and it
        // goes into the request as null.
        mChnlSeqL = state.getString(ARG_RADIO_CHNL_L);
        mChnlType = state.getString(ARG_RADIO_CHNL_TYPE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The base state is saved first, then the channel seq and type go in under their own keys.
        super.onSaveInstanceState(outState);
        outState.putString(ARG_RADIO_CHNL_L, mChnlSeqL);
        outState.putString(ARG_RADIO_CHNL_TYPE, mChnlType);
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_widget);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached here together with a vertical linear layout manager.
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
        return new MyChannelAdapter(context);
    }

    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam fetchParam, String reason) {
        // Returning false tells the base class no request was started. The empty view, if this
        // fragment has one, is shown here directly.
        if (!isLoginUser()) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            return false;
        }
        RadioListChannelSReq.Param param = new RadioListChannelSReq.Param();
        param.chnlSeqL = mChnlSeqL;
        param.chnlType = mChnlType;
        RequestBuilder.newInstance(new RadioListChannelSReq(getContext(), MelonAppBase.getMemberKey(), param)).tag(TAG)
                .listener(new Response.Listener<RadioListChannelSRes>() {
                    @Override
                    public void onResponse(RadioListChannelSRes response) {
                        // Only an answer accepted by prepareFetchComplete reaches
                        // performFetchComplete.
                        if (prepareFetchComplete(response)) {
                            performFetchComplete(response);
                        }
                    }
                }).errorListener(mResponseErrorListener).request();
        // Returning true reports that a request is now in flight.
        return true;
    }

    @Override
    public String getCacheKey() {
        // Example: the melonRadio URI plus "/my?ARG_RADIO_CHNL_L=<seq>". The channel type is not
        // part of the key.
        return MelonContentUris.melonRadio.buildUpon().appendPath("my").appendQueryParameter("ARG_RADIO_CHNL_L", mChnlSeqL).build().toString();
    }

    private class MyChannelAdapter extends MelonArrayAdapter<RadioListChannelSRes.RESPONSE.CONTENTSLIST, RecyclerView.ViewHolder> {
        MyChannelAdapter(Context context) {
            super(context, null);
        }

        @Override
        protected void handleResponse(String key, FetchType type, HttpResponse response) {
            // Items are appended to the adapter's list, and an answer with null items adds
            // nothing.
            if (response instanceof RadioListChannelSRes && ((RadioListChannelSRes) response).getItems() != null) {
                getList().addAll(((RadioListChannelSRes) response).getItems());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_melonradiochnl_1, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // hold the inflated row.
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RadioListChannelSRes.RESPONSE.CONTENTSLIST item = getItem(position);
            ((TextView) holder.itemView.findViewById(R.id.channelName)).setText(item.title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item captured at bind time is converted to a RadioChannelInfo when
                    // tapped and then played.
                    playMelonRadio(RadioChannelInfo.fromListResponse(item));
                }
            });
        }
    }
}
