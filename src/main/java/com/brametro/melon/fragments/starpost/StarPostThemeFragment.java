/*
 * Shows a list of themes in a vertical RecyclerView, loaded page by page. newInstance stores a
 * caller code and a sort index in the arguments, and the caller decides which request is sent:
 * SpecialThemeListReq for star post, ThemeListReq for theme detail. onFetchStart clears the
 * adapter on a fresh load or continues after the loaded items on load-more. It then sends the
 * request, and the response goes through prepareFetchComplete and then performFetchComplete. The
 * cache key includes both the order and the caller, so each sort and caller combination is cached
 * apart.
 */
package com.brametro.melon.fragments.starpost;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.brametro.melon.R;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.net.HttpRequest;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.SpecialThemeListReq;
import com.brametro.melon.net.v4x.request.ThemeListBaseReq;
import com.brametro.melon.net.v4x.request.ThemeListReq;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

public class StarPostThemeFragment extends StarPostBaseFragment {

    protected static final String TAG = "StarPostThemeFragment";

    public static final int CALLER_STARPOST = 0;
    public static final int CALLER_THEMEDETAIL = 1;

    /**
     * Which screen opened this list; it selects the request type in onFetchStart and is part of
     * the cache key.
     */
    private int mCaller = CALLER_STARPOST;


    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        return new StarPostThemeListAdapter(this, context, null, this);
    }

    public static StarPostThemeFragment newInstance(int caller) {
        // Starts on the newest sort when the caller gives no sort.
        return newInstance(caller, SORT_ARRAY_NEW);
    }

    public static StarPostThemeFragment newInstance(int caller, int sortType) {
        StarPostThemeFragment fragment = new StarPostThemeFragment();

        Bundle args = new Bundle();
        // The "argCaller" literal must match the key read in onRestoreInstanceState and written in
        // onSaveInstanceState.
        args.putInt("argCaller", caller);
        args.putInt(ARG_SORTINGBAR_INDEX, sortType);
        fragment.setArguments(args);
        return fragment;
    }

    public StarPostThemeFragment() {
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // super restores the sort first. A missing caller key falls back to CALLER_STARPOST.
        mCaller = bundle.getInt("argCaller", CALLER_STARPOST);
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        if (outstate != null) {
            outstate.putInt("argCaller", mCaller);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogU.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_starpost_theme, container, false);
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells RecyclerView that content changes do not resize the view itself, so it can skip a
        // full relayout on item updates.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mAdapter comes from createRecyclerViewAdapter, which returns the theme list adapter.
        rv.setAdapter(this.mAdapter);
        return rv;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // getTitleBar may return null, and then the title setup is skipped.
        final TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitleType(3, mTitleBarClickListener);
            titleBar.setTitle(getResources().getString(R.string.starpost_title_theme));

            titleBar.setDividerVisible(true);
            ViewUtils.showWhen(titleBar, true);
        }
    }

    @Override
    protected boolean onFetchStart(final FetchType type, FetchParam fetchparam, String paramString) {
        LogU.d(TAG, "onFetchStart reason:" + paramString);

        boolean result = false;
        // Start indexes are 1-based. On load-more with 100 items loaded, the next page starts at
        // 101; any other fetch clears the adapter and starts again at 1.
        int startIndex = 1;
        if (FetchType.LOAD_MORE.equals(type)) {
            startIndex = getMelonArrayAdapter().getCount() + 1;
        } else {
            clearData();
        }

        ThemeListBaseReq.Params params = new ThemeListBaseReq.Params();
        params.startIndex = startIndex;
        params.pageSize = PAGE_SIZE;
        params.orderBy = mOrderBy;

        // An unknown caller code returns false without sending any request.
        HttpRequest req = null;
        if (mCaller == CALLER_STARPOST) {
            req = new SpecialThemeListReq(getContext(), params);
            result = true;
        } else if (mCaller == CALLER_THEMEDETAIL) {
            req = new ThemeListReq(getContext(), params);
            result = true;
        } else {
            return result;
        }

        // The request is tagged with this class's TAG. Errors go to the shared
        // mResponseErrorListener.
        RequestBuilder.newInstance(req)
                .tag(TAG)
                .listener(new Response.Listener<HttpResponse>() {
                    @Override
                    public void onResponse(HttpResponse response) {
                        // performFetchComplete runs only when prepareFetchComplete accepts the
                        // response. It gets the fetch type captured at the start, so a load-more
                        // response is still handled as load-more.
                        if (!prepareFetchComplete(response)) {
                            return;
                        }
                        performFetchComplete(type, response);
                    }
                })
                .errorListener(mResponseErrorListener)
                .request();
        // true means a request was sent for a known caller.
        return result;
    }

    @Override
    public String getCacheKey() {
        // Example: with order NEW from star post, the key is the starPost URI plus
        // "/theme?orderBy=NEW&caller=0".
        return MelonContentUris.starPost.buildUpon().appendPath("theme").appendQueryParameter("orderBy", mOrderBy).appendQueryParameter("caller", String.valueOf(mCaller)).build().toString();
    }

    @Override
    public boolean shouldShowMiniPlayer() {
        return true;
    }

    /**
     * A field initializer, so it is set at construction, before onViewCreated hands it to the
     * title bar.
     */
    private MelonBaseFragment.TitleBarClickListener mTitleBarClickListener = new MelonBaseFragment.TitleBarClickListener();

    /**
     * Skips clearing when no adapter exists yet.
     */
    protected void clearData() {
        if (getMelonArrayAdapter() != null)
            getMelonArrayAdapter().clear(false);
    }

}
