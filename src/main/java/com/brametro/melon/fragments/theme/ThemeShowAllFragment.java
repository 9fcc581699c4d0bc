/*
 * Shows every content item of one theme in a three-column grid and hands the item the user picks
 * back to the activity that opened it. A Param arrives in the arguments and is restored in
 * onCreate, from saved state if present and otherwise from the arguments. onViewCreated uses it
 * for the title and blurred background, getCacheKey uses it, and onFetchStart uses it to load the
 * list. onFetchStart uses a preloaded list from Param when one is present and otherwise requests
 * the list by themeSeq. A cell tap, the close button and the show-one button all end in
 * selectTheme, which sets a RESULT_OK intent and closes the page.
 */
package com.brametro.melon.fragments.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.brametro.melon.activity.ThemeShowAllActivity;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.ThemeContentListReq;
import com.brametro.melon.net.v4x.response.ThemeContentListRes;
import com.brametro.melon.types.EmptyViewInfo;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.image.MelonBlurTransformation;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.R;

import java.io.Serializable;

/**
 * Class: ThemeShowAllFragment
 * <p>
 * <p>
 * 테마 안에서 Show All 페이지를 담당하는 fragment
 */
public class ThemeShowAllFragment extends MetaContentBaseFragment {
    public static final String ARG_THEME_PARAM = "argThemeParam";
    protected static final String TAG = "ThemeShowAllFragment";

    /**
     * Serializable so it can be stored in a Bundle under ARG_THEME_PARAM, both by newInstance and
     * by onSaveInstanceState.
     */
    public static class Param implements Serializable {
        private static final long serialVersionUID = 8884894859343887699L;

        public String themeSeq;
        public String themeCurrentContsId;
        public String themeTitle;
        public String themeBlurImagePath;

        // 값이 있으면 요청 없이 바로 목록으로 사용
        public ThemeContentListRes themeContentListRes = null;
    }

    /**
     * Read by onViewCreated, getCacheKey, onFetchStart and the click handlers. It is null only if
     * the restored Bundle lacks ARG_THEME_PARAM.
     */
    public Param mParam;

    private ImageView mBlurImageView;
    private View mThemeMainContainer;
    private View mTopContainer;
    private TextView mTvTopTitle;
    private TextView mTvShowAll;
    private ImageView mBtnShowOne;

    @Override
    public boolean shouldShowMiniPlayer() {
        return true;
    }

    public static ThemeShowAllFragment newInstance(final Param param) {
        final ThemeShowAllFragment fragment = new ThemeShowAllFragment();
        final Bundle args = new Bundle();
        // Uses the same key that onSaveInstanceState writes, so onRestoreInstanceState reads both
        // sources the same way.
        args.putSerializable(ARG_THEME_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogU.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // onViewCreated reads mParam, before the base restores the arguments in onActivityCreated.
        onRestoreInstanceState(savedInstanceState != null ? savedInstanceState : getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130969575, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 닫기 버튼 처리
        ViewUtils.setOnClickListener(findViewById(R.id.btn_close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns themeCurrentContsId from Param, the same value as the show-one
                // button.
                selectTheme(mParam.themeCurrentContsId);
            }
        });

        // background blur image
        mBlurImageView = (ImageView) findViewById(R.id.iv_photo);
        if (mBlurImageView != null) {
            // The background is the image at themeBlurImagePath, loaded through a blur
            // transformation.
            Glide.with(mBlurImageView.getContext()).load(mParam.themeBlurImagePath).bitmapTransform(new MelonBlurTransformation(getContext())).into(mBlurImageView);
        }

        //1. theme main container
        mThemeMainContainer = findViewById(R.id.story_main_container);

        //2. top container
        mTopContainer = findViewById(R.id.top_container);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvTopTitle.setText(mParam.themeTitle);
        mTvShowAll = (TextView) findViewById(R.id.tv_show_all);
        ViewUtils.showWhen(mTvShowAll, true);
        mBtnShowOne = (ImageView) findViewById(R.id.btn_show_one);
        ViewUtils.setOnClickListener(mBtnShowOne, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTheme(mParam.themeCurrentContsId);
            }
        });
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        final RecyclerView rv = (RecyclerView) findViewById(R.id.recycler_view);
        rv.setHasFixedSize(true);
        // Three columns laid out vertically in a staggered grid.
        final StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(lm);
        // Adds a 1dp padding on every side, converted to pixels for the current screen density.
        rv.setPadding(
                ScreenUtils.dipToPixel(MelonAppBase.getContext(), 1),
                ScreenUtils.dipToPixel(MelonAppBase.getContext(), 1),
                ScreenUtils.dipToPixel(MelonAppBase.getContext(), 1),
                ScreenUtils.dipToPixel(MelonAppBase.getContext(), 1));
        rv.setAdapter(mAdapter);
        return rv;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Expects a non-null Bundle; onCreate supplies the arguments when there is no saved state.
        mParam = (Param) savedInstanceState.getSerializable(ARG_THEME_PARAM);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) outState.putSerializable(ARG_THEME_PARAM, mParam);
    }

    @Override
    public String getCacheKey() {
        // Builds one cache key per theme. For example, themeSeq "12" gives the theme URI followed
        // by /themeShowAll/12.
        Uri uri = MelonContentUris.theme.buildUpon()
                .appendPath("themeShowAll").appendPath(mParam.themeSeq).build();
        return uri.toString();
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(final Context context) {
        final ThemeImageListAdapter adapter = new ThemeImageListAdapter(this, context, null);
        // Sets the empty state and the error layout that the adapter shows when the list is empty
        // or a fetch fails.
        adapter.setEmptyViewInfo(EmptyViewInfo.DEFAULT);
        adapter.setErrorViewResId(2130968619);
        return adapter;
    }

    protected MelonArrayAdapter getMelonArrayAdapter() {
        return (MelonArrayAdapter) getAdapter();
    }

    protected void clearData() {
        final MelonArrayAdapter adapter = getMelonArrayAdapter();
        if (adapter != null) {
            adapter.clear(false);
        }
    }

    /**
     * Returns false when there is no Param, or when the preloaded list is handed straight to
     * performFetchComplete without a request. Returns true after a network request has been sent.
     */
    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam fetchParam, String reason) {
        LogU.d(TAG, "onFetchStart reason:" + reason);

        if (mParam == null) {
            LogU.w(TAG, "invalid mParam!");
            return false;
        }

        // A preloaded response skips clearing and requesting, so every fetch delivers the same
        // stored list again.
        if (mParam.themeContentListRes != null) {
            performFetchComplete(fetchType, mParam.themeContentListRes);
            return false;
        }
        // Only the default fetch type clears the current items before the request; other fetch
        // types keep them.
        if (FetchType.DEFAULT_TYPE.equals(fetchType)) {
            clearData();
        }

        final ThemeContentListReq.Params params = new ThemeContentListReq.Params();
        params.themeSeq = mParam.themeSeq;

        final ThemeContentListReq req = new ThemeContentListReq(this.getContext(), params);
        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<ThemeContentListRes>() {

            @Override
            public void onResponse(ThemeContentListRes response) {
                // The response reaches performFetchComplete only if prepareFetchComplete accepts
                // it. Errors go to mResponseErrorListener instead.
                if (prepareFetchComplete(response)) {
                    performFetchComplete(fetchType, response);
                }
            }
        }).errorListener(mResponseErrorListener).request();

        return true;
    }

    /**
     * A tap on a cell hands its content back to the theme.
     */
    @Override
    protected boolean onRecyclerViewItemClick(RecyclerView.Adapter<?> adapter, View view, int position, int viewType) {
        // Looks up the tapped row's item in the array adapter. When there is no adapter or no
        // item, the click is reported as unhandled.
        ThemeContentListRes.RESPONSE.CONTENTSLIST item = getMelonArrayAdapter() != null
                ? (ThemeContentListRes.RESPONSE.CONTENTSLIST) getMelonArrayAdapter().getItem(position) : null;
        if (item == null) {
            return false;
        }
        selectTheme(item.contsid);
        return true;
    }

    /**
     * Acts only when the host is ThemeShowAllActivity, and logs an error otherwise. The chosen
     * content id goes in the "argShowAllResultValues" extra. The result is set on the parent
     * activity when the activity is embedded in one, and on the activity itself otherwise.
     * onBackPressed then closes the page.
     */
    private void selectTheme(String themeContsId) {
        final Activity activity = getActivity();
        if (activity != null && activity instanceof ThemeShowAllActivity) {
            final Intent intent = new Intent();
            intent.putExtra("argShowAllResultValues", themeContsId);
            if (activity.getParent() != null)
                activity.getParent().setResult(Activity.RESULT_OK, intent);
            else
                activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        } else {
            LogU.e(TAG, "selectTheme() invalid actvitiy");
        }

    }
}
