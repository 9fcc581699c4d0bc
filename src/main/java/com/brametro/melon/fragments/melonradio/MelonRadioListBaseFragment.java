/*
 * Base class for Melon Radio list screens. It inflates the shared channel list layout, sets the
 * empty view, and keeps the now-playing view in the root in step with the player. onStart attaches
 * the scroll listener and refreshes the playing view, onStop detaches the listener and releases
 * the view, and each CHANGED play status refreshes the view again.
 */
package com.brametro.melon.fragments.melonradio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.radio.v2.RadioHelper;
import com.brametro.melon.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MelonRadioListBaseFragment extends MetaContentBaseFragment {
    public static final String TAG = "MelonRadioListBaseFragment";

    /**
     * Has no overridden callbacks; this one instance is added in onStart and removed in onStop.
     */
    protected final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.fragment_melonradiochnl, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyView = findViewById(R.id.emptyContainer);
    }

    

    @Override
    public void performFetchError(VolleyError error) {
        // Every fetch error goes to the base, which ends the fetch with the list's error view.
        super.performFetchError(error);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }
        RadioHelper.updatePlayingView(mRootView);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        // The playing view is released on every stop and set up again in the next onStart.
        RadioHelper.releasePlayingView(mRootView);
    }

    @Override
    public int getBackgroundColorResId() {
        return R.color.transparent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventPlayStatus event) {
        if(event.equals(EventPlayStatus.CHANGED)){
            RadioHelper.updatePlayingView(mRootView);
        }
    }

}
