/*
 * Shows every page image of one story in a three-column staggered grid over a blurred backdrop,
 * and hands the chosen page's sequence back to the hosting activity as its result. The Param given
 * to newInstance is read back in onCreate from saved state or from the arguments, so
 * onViewCreated, getCacheKey and onFetchStart can use it. onFetchStart either reuses an image list
 * already held in the Param or requests the list by story sequence, then passes the response to
 * performFetchComplete. Tapping a grid cell, or the single-view button with the current page, goes
 * through selectStory, which sets RESULT_OK with that sequence and backs out of the activity.
 */
package com.brametro.melon.fragments.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.activity.StoryShowAllActivity;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.StoryImageListReq;
import com.brametro.melon.net.v4x.response.StoryImageListRes;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.image.MelonBlurTransformation;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.R;

import java.io.Serializable;

public class StoryShowAllFragment extends MetaContentBaseFragment {
    protected static final String TAG = "StoryShowAllFragment";
    public static final String ARG_STORY_PARAM = "argStoryParam";

    private View mStoryMainContainer;
    private View mTopContainer;
    private TextView mTvTopTitle;
    private TextView mTvShowAll;
    private ImageView mBtnShowOne;
    private ImageView mBlurImageView;

    /**
     * Set in onCreate and null only when neither saved state nor arguments carry a Param;
     * onFetchStart checks for null, while getCacheKey and onViewCreated need it to be set.
     */
    public Param mParam;

    /**
     * Serializable so it can travel in the arguments Bundle and in saved state; a non-null
     * storyImageListRes lets onFetchStart skip the network request.
     */
    public static class Param implements Serializable {
        private static final long serialVersionUID = 5438757047888123561L;

        public String storySeq;
        public String storyTitle;
        public String storyBlurImagePath;
        public String storyCurrentPageSeq;
        public StoryImageListRes storyImageListRes = null;
    }

    /**
     * The Param reaches the fragment only through its arguments, which the framework restores when
     * it recreates the fragment with the empty constructor.
     */
    public static StoryShowAllFragment newInstance(Param param) {
        StoryShowAllFragment fragment = new StoryShowAllFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STORY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    public StoryShowAllFragment() {
        // Required empty public constructor
    }

    /**
     * When the activity has a parent, the result is set on the parent instead, so it is the
     * parent's caller that receives it; back navigation then closes with that result. Any host
     * other than StoryShowAllActivity only logs, and no result is set.
     */
    private void selectStory(String selectedStorySeq) {
        Activity activity = getActivity();
        if(activity != null && activity instanceof StoryShowAllActivity) {
            Intent intent = new Intent();
            intent.putExtra("argShowAllResultValues", selectedStorySeq);
            if(activity.getParent() != null) {
                activity.getParent().setResult(Activity.RESULT_OK, intent);
            } else {
                activity.setResult(Activity.RESULT_OK, intent);
            }
            activity.onBackPressed();
        } else {
            LogU.e(TAG, "selectStory() invalid actvitiy");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Serves both saved state and arguments, because both store the Param under
        // ARG_STORY_PARAM.
        mParam = (Param) savedInstanceState.getSerializable(StoryShowAllFragment.ARG_STORY_PARAM);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Uses the same key as newInstance, so onCreate reads either bundle the same way.
            outState.putSerializable(StoryShowAllFragment.ARG_STORY_PARAM, mParam);
        }
    }

    @Override
    public String getCacheKey() {
        // One cache entry per story: the story URI, then "storyShowAll", then storySeq, so
        // storySeq "12" gives a key ending in /storyShowAll/12.
        return MelonContentUris.story.buildUpon().
                appendPath("storyShowAll").
                appendPath(mParam.storySeq).
                build().toString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130969575, container, false);
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView view = (RecyclerView) findViewById(R.id.recycler_view);
        view.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = 
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        view.setLayoutManager(layoutManager);
        // One dip, converted to pixels, on every side of the grid.
        view.setPadding(ScreenUtils.dipToPixel(MelonAppBase.getContext(), 1), 
                ScreenUtils.dipToPixel(MelonAppBase.getContext(), 1), 
                ScreenUtils.dipToPixel(MelonAppBase.getContext(), 1), 
                ScreenUtils.dipToPixel(MelonAppBase.getContext(), 1));
        view.setAdapter(mAdapter);
        return view;
    }

    protected void clearData() {
        if (getMelonArrayAdapter() != null) {
            getMelonArrayAdapter().clear(false);
        }
    }

    @Override
    protected boolean onFetchStart(final FetchType contentsType, FetchParam fetchParam, final String tag) {
        LogU.d(TAG, "onFetchStart reason:" + tag);

        if(mParam == null) {
            LogU.w(TAG, "invalid mParam!");
            return false;
        }

        // A preloaded list is delivered directly, with no request; this returns false as the null
        // case does, while true is returned only after a request is issued.
        if(mParam.storyImageListRes != null) {
            performFetchComplete(contentsType, mParam.storyImageListRes);
            return false;
        }

        // Only a default fetch empties the adapter first; other fetch types keep the items already
        // shown.
        if (FetchType.DEFAULT_TYPE.equals(contentsType)) {
            clearData();
        }

        StoryImageListReq.Params params = new StoryImageListReq.Params();
        params.storySeq = mParam.storySeq;

        // The response must pass prepareFetchComplete before it is delivered with the original
        // fetch type; failures go to the shared mResponseErrorListener.
        RequestBuilder.newInstance(new StoryImageListReq(getContext(), params)).tag(TAG)
                .listener(new Response.Listener<StoryImageListRes>() {
                    @Override
                    public void onResponse(StoryImageListRes response) {
                        if (prepareFetchComplete(response)) {
                            performFetchComplete(contentsType, response);
                        }
                    }
                }).errorListener(mResponseErrorListener).request();

        return true;
    }

    protected MelonArrayAdapter getMelonArrayAdapter() {
        return (MelonArrayAdapter) getAdapter();
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
        StoryImageListAdapter adapter = new StoryImageListAdapter(this, context, null);
        adapter.setEmptyViewInfo(EmptyViewInfo.DEFAULT);
        adapter.setErrorViewResId(2130968619);
        return adapter;
    }

    /**
     * A tap on a cell hands its page back to the story.
     */
    @Override
    protected boolean onRecyclerViewItemClick(RecyclerView.Adapter<?> adapter, View view, int position, int viewType) {
        // No adapter, or no item at the position, leaves the click unhandled by returning false.
        StoryImageListRes.RESPONSE.THUMBNAILLIST item = getMelonArrayAdapter() != null
                ? (StoryImageListRes.RESPONSE.THUMBNAILLIST) getMelonArrayAdapter().getItem(position) : null;
        if (item == null) {
            return false;
        }
        // The tapped thumbnail's page sequence becomes the activity result.
        selectStory(item.pageseq);
        return true;
    }

    @Override
    public boolean shouldShowMiniPlayer() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogU.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // onViewCreated reads mParam, before the base restores the arguments in onActivityCreated.
        onRestoreInstanceState(savedInstanceState != null ? savedInstanceState : getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View closeButton = findViewById(R.id.btn_close);
        ViewUtils.setOnClickListener(closeButton, new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });

        // The backdrop is loaded from storyBlurImagePath through a blur transform, and only when
        // the layout has the image view.
        mBlurImageView = (ImageView) findViewById(R.id.iv_photo);
        if(mBlurImageView != null) {
            Glide.with(mBlurImageView.getContext()).
                    load(mParam.storyBlurImagePath).
                    bitmapTransform(new MelonBlurTransformation(getContext())).into(mBlurImageView);
        }

        mStoryMainContainer = findViewById(R.id.story_main_container);
        mTopContainer = findViewById(R.id.top_container);

        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvTopTitle.setText(mParam.storyTitle);
        mTvShowAll = (TextView) findViewById(R.id.tv_show_all);
        ViewUtils.showWhen(mTvShowAll, true);
        mBtnShowOne = (ImageView) findViewById(R.id.btn_show_one);
        ViewUtils.setOnClickListener(mBtnShowOne, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns storyCurrentPageSeq rather than a tapped page, so the single-page view
                // comes back to the page it was on.
                selectStory(mParam.storyCurrentPageSeq);
            }
        });
    }
}
