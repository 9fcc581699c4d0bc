/*
 * Screen where the signed-in member applies for a DJ subscription by choosing a genre and using
 * their registered playlist. Fetching loads the member's DJ-apply main data (profile image,
 * nickname, introduction, playlist summary and tags), keeps it in mResponse and the saved-state
 * bundle, and draws it in updateView; a cached response is redrawn without a new request. Tapping
 * the genre row requests the category list and shows it in a popup, and the pick is stored in
 * mGenreCode and mGenreName. The subscribe button sends the member key and genre only when a
 * playlist exists and a genre other than "all" is chosen; otherwise a guide popup says what is
 * missing. Adding a playlist or a profile-change event sets mUpdateNeeded, which drops the cache
 * and refetches on the next onResume.
 */
package com.brametro.melon.fragments.melondj;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.eventbus.EventMyInfoChange;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.DjApplyInsertReq;
import com.brametro.melon.net.v4x.request.DjApplyListCateReq;
import com.brametro.melon.net.v4x.request.DjApplyMainReq;
import com.brametro.melon.net.v4x.response.DjApplyInsertRes;
import com.brametro.melon.net.v4x.response.DjApplyListCateRes;
import com.brametro.melon.net.v4x.response.DjApplyMainRes;
import com.brametro.melon.popup.ContextListPopup;
import com.brametro.melon.popup.MelonTextPopup;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemTitle;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 멜론DJ구독하기 페이지
 */
public class MelonDJSubscriptionFragment extends MetaContentBaseFragment {

    private static final String TAG = "MelonDJSubscriptionFragment";

    /**
     * These three keys are shared by newInstance's arguments, onSaveInstanceState and
     * onRestoreInstanceState, so a bundle from any of them fills the same fields.
     */
    private static final String ARG_DJ_APPLY_MAIN_RES = "argDjApplyMainRes";
    private static final String ARG_GENRE_CODE = "argGenreCode";
    private static final String ARG_GENRE_NAME = "argGenreName";

    /**
     * Placeholder genre set by newInstance; isValidGenreCode rejects it, so the user must pick a
     * real genre before subscribing.
     */
    private static final String DEFAULT_GENRE_CODE = "all";

    private int mProfileImageWidth;
    /**
     * Cached main response that is rendered and saved with the instance state; null means
     * onFetchStart must request it again.
     */
    private DjApplyMainRes mResponse;
    private String mGenreCode;
    private String mGenreName;
    /**
     * Set by the playlist add button or a profile-change event, and consumed once in onResume to
     * force a reload.
     */
    private boolean mUpdateNeeded = false;

    private ImageView mMyPageImage;
    private ImageView mMyPageDefaultImage;
    private TextView mNickName;
    private TextView mProfileIntroduce;

    private TextView mGenreText;

    private View mPlaylistContainer;
    private View mPlaylistDefaultDescription;
    private ImageView mPlaylistImage;
    private TextView mPlaylistTitle;
    private TextView mUserName;
    private TextView mPlaylistCount;
    private View mBtnPlaylistEdit;
    private View mBtnPlaylistAdd;
    private TextView mTagView1;
    private TextView mTagView2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_dj_subscription, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitleType(3);
            titleBar.setTitle(getActivity().getString(R.string.title_dj_subscription));
            titleBar.setDividerVisible(true);
        }

        // Size passed to ViewUtils.setDefaultImage for the round default profile image, computed
        // once here because updateView may run many times.
        mProfileImageWidth = ScreenUtils.dipToPixel(getContext(), 65.0f);
        mMyPageImage = (ImageView) findViewById(R.id.iv_mypage);
        mMyPageDefaultImage = (ImageView) findViewById(R.id.iv_mypage_default);
        mNickName = (TextView) findViewById(R.id.tv_nickname);
        mProfileIntroduce = (TextView) findViewById(R.id.tv_introduce);

        mGenreText = (TextView) findViewById(R.id.tv_genre);
        // mGenreName is only filled after a genre pick or a state restore, so a fresh screen shows
        // the genre prompt text instead.
        if (!TextUtils.isEmpty(mGenreName)) {
            mGenreText.setText(mGenreName);
        } else {
            mGenreText.setText(R.string.melon_dj_subscription_genre_layer_title);
        }

        mPlaylistContainer = findViewById(R.id.layout_playlist);
        // Hidden until updateView knows whether a playlist is registered; until then the default
        // description stays visible.
        mPlaylistContainer.setVisibility(View.GONE);
        ViewUtils.setOnClickListener(mPlaylistContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mPlaylistDefaultDescription = findViewById(R.id.tv_playlist_default);
        mPlaylistDefaultDescription.setVisibility(View.VISIBLE);
        mPlaylistImage = (ImageView) findViewById(R.id.iv_image);
        mPlaylistTitle = (TextView) findViewById(R.id.tv_title);
        mUserName = (TextView) findViewById(R.id.tv_user_name);
        mPlaylistCount = (TextView) findViewById(R.id.tv_playlist_count);
        mTagView1 = (TextView) findViewById(R.id.tv_tag1);
        mTagView2 = (TextView) findViewById(R.id.tv_tag2);

        // These four views in the shared playlist layout are always hidden on this page.
        ViewUtils.hideWhen(findViewById(R.id.ll_dj_fan_heart), true);
        ViewUtils.hideWhen(findViewById(R.id.ll_like_count), true);
        ViewUtils.hideWhen(findViewById(R.id.tv_new_reply_count), true);
        ViewUtils.hideWhen(findViewById(R.id.like_and_replay_divider), true);
        ViewUtils.setOnClickListener(findViewById(R.id.ll_genre_selector), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenreListPopup();
            }
        });
        ViewUtils.setOnClickListener(findViewById(R.id.ll_playlist_selector), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mBtnPlaylistAdd = findViewById(R.id.btn_playlist_add);
        ViewUtils.setOnClickListener(mBtnPlaylistAdd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 화면 복귀 시 정보를 다시 불러온다
                mUpdateNeeded = true;
            }
        });
        mBtnPlaylistEdit = findViewById(R.id.btn_playlist_edit);
        ViewUtils.setOnClickListener(mBtnPlaylistEdit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ViewUtils.setOnClickListener(findViewById(R.id.btn_dj_subscription), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribing needs a loaded response with a playlist sequence and a chosen genre;
                // for example, playlist "12" with genre "all" fails here and shows the failed
                // popup.
                if (mResponse != null && mResponse.response != null
                        && !TextUtils.isEmpty(mResponse.response.plylstSeq) && isValidGenreCode()) {
                    doDJSubscription();
                } else {
                    showConFirmFailedPopup();
                }
            }
        });
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {

        // This page has no list, so both recycler hooks return null.
        return null;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {

        return null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Restores the cached response and the genre pick, so onFetchStart can redraw without a
        // network call and the label keeps the chosen genre.
        mResponse = (DjApplyMainRes) savedInstanceState.getSerializable(ARG_DJ_APPLY_MAIN_RES);
        mGenreCode = savedInstanceState.getString(ARG_GENRE_CODE);
        mGenreName = savedInstanceState.getString(ARG_GENRE_NAME);
    }

    @Override
    protected boolean onFetchStart(FetchType type, FetchParam fetchParam, String url) {

        // A cached response (restored or kept from an earlier fetch) is redrawn directly; only a
        // null cache triggers a DjApplyMainReq.
        if (mResponse != null) {
            updateView();
            performFetchCompleteOnlyViews();
        } else {
            RequestBuilder.newInstance(new DjApplyMainReq(getContext(), MelonAppBase.getMemberKey()))
                    .tag(TAG)
                    .listener(new Response.Listener<DjApplyMainRes>() {
                        @Override
                        public void onResponse(DjApplyMainRes response) {
                            // When prepareFetchComplete returns false the response is dropped and
                            // mResponse stays null, so a later fetch will request again.
                            if (!prepareFetchComplete(response)) {
                                return;
                            }
                            mResponse = response;
                            performLogging(response);
                            updateView();
                            performFetchCompleteOnlyViews();
                        }
                    })
                    .errorListener(mResponseErrorListener)
                    .request();
        }
        // Returns true in both branches, including the asynchronous request branch.
        return true;
    }

    @Override
    public boolean shouldShowMiniPlayer() {

        // The mini player is hidden on this page.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so one trigger causes one reload; nulling mResponse makes
        // onFetchStart take its request branch instead of redrawing stale data.
        if (mUpdateNeeded) {
            mUpdateNeeded = false;
            mResponse = null;
            startFetch();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the whole response object, so the screen can be rebuilt without refetching.
        if (outState != null) {
            outState.putSerializable(ARG_DJ_APPLY_MAIN_RES, mResponse);
            outState.putString(ARG_GENRE_CODE, mGenreCode);
            outState.putString(ARG_GENRE_NAME, mGenreName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventMyInfoChange event) {
        if (event instanceof EventMyInfoChange) {
            // The reload is deferred: only the flag is set here, and onResume performs the
            // refetch.
            mUpdateNeeded = true;
        }
    }

    /**
     * Only the response and the "all" genre code are stored; with no genre name the label starts
     * with the prompt text.
     */
    public static MelonDJSubscriptionFragment newInstance(DjApplyMainRes response) {
        MelonDJSubscriptionFragment f = new MelonDJSubscriptionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DJ_APPLY_MAIN_RES, response);
        args.putString(ARG_GENRE_CODE, DEFAULT_GENRE_CODE);
        f.setArguments(args);
        return f;
    }

    /**
     * Fills every view from mResponse, so it must run after onViewCreated has looked up the views;
     * a missing response body is only logged and the views keep their current state.
     */
    private void updateView() {
        if (mResponse != null && mResponse.response != null) {
            DjApplyMainRes.RESPONSE response = mResponse.response;

            // 마이페이지 이미지, 닉네임, 멘트
            if (mMyPageImage != null) {
                Glide.with(mMyPageImage.getContext())
                        .load(response.myPageImg)
                        .bitmapTransform(new CropCircleTransformation(getContext()))
                        .into(mMyPageImage);
            }
            // The default image is set each time, beneath the image Glide loads from myPageImg.
            ViewUtils.setDefaultImage(mMyPageDefaultImage, mProfileImageWidth, true);
            mNickName.setText(response.memberNickName);
            mProfileIntroduce.setText(response.myPageDesc);

            // DJ구독하기
            if (mPlaylistImage != null) {
                Glide.with(mPlaylistImage.getContext())
                        .load(response.thumbImg)
                        .into(mPlaylistImage);
            }
            // A non-empty plylstSeq means a playlist is registered: the playlist card and edit
            // button show, while the default description and add button hide, and the reverse when
            // it is empty.
            boolean isRegisted = !TextUtils.isEmpty(response.plylstSeq);
            ViewUtils.showWhen(mPlaylistContainer, isRegisted);
            ViewUtils.showWhen(mBtnPlaylistEdit, isRegisted);
            ViewUtils.showWhen(mPlaylistDefaultDescription, !isRegisted);
            ViewUtils.showWhen(mBtnPlaylistAdd, !isRegisted);

            mPlaylistTitle.setText(response.plylstTitle);
            mUserName.setText(response.memberNickName);
            // The song count goes through StringUtils.getCountString and is placed into the
            // dj_list_count_songs format string.
            mPlaylistCount.setText(String.format(getString(R.string.dj_list_count_songs), StringUtils.getCountString(response.songCnt,-1)));

            // At most two tags are shown; for example, a list of one tag shows its name in
            // mTagView1 and hides mTagView2, and an empty list hides both.
            if (response.tagList != null) {
                ViewUtils.showWhen(mTagView1, response.tagList.size() > 0);
                if (response.tagList.size() > 0) {
                    mTagView1.setText(response.tagList.get(0).tagName);
                }
                ViewUtils.showWhen(mTagView2, response.tagList.size() > 1);
                if (response.tagList.size() > 1) {
                    mTagView2.setText(response.tagList.get(1).tagName);
                }
            } else {
                mTagView1.setVisibility(View.GONE);
                mTagView2.setVisibility(View.GONE);
            }
        } else {
            LogU.e(TAG, "Invalid protocol response");
        }
    }

    /**
     * The current mGenreCode goes with the category request; the progress indicator is cleared on
     * both success and error, and an error shows no message.
     */
    private void showGenreListPopup() {
        showProgress(true);
        RequestBuilder.newInstance(new DjApplyListCateReq(getContext(), mGenreCode))
                .tag(TAG)
                .listener(new Response.Listener<DjApplyListCateRes>() {
                    @Override
                    public void onResponse(final DjApplyListCateRes response) {
                        showProgress(false);
                        if (prepareFetchComplete(response)) {
                            showGenreListContextPopup(response.response);
                        }
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false);
                    }
                }).request();
    }

    private void showGenreListContextPopup(DjApplyListCateRes.RESPONSE response) {
        ContextListItemBuilder builder = ContextListItemBuilder.newInstance();
        // Each category row is attached as the item's data so the click handler can read its code
        // and name back without a lookup.
        for (DjApplyListCateRes.RESPONSE.CATELIST row : response.cateList) {
            builder.add(ContextItemInfo.of(new ContextItemTitle(-1, row.cateName)).setParams(new ContextItemInfo.Params().setData(row)));
        }
        ArrayList<ContextItemInfo> list = builder.build();
        ContextListPopup popup = new ContextListPopup(getActivity());
        popup.setTitle(getString(R.string.melon_dj_subscription_genre_layer_title));
        popup.setListItems(list);
        popup.setOnMenuItemClickListener(new MelonBaseFragment.OnContextMenuItemClickListener() {
            @Override
            public void onMenuItemClick(ContextItemType itemType, Object param) {
                // Picking a genre only updates local state and the label; nothing is sent until
                // the subscribe button is pressed.
                ContextItemInfo.Params params = (ContextItemInfo.Params) param;
                DjApplyListCateRes.RESPONSE.CATELIST row = (DjApplyListCateRes.RESPONSE.CATELIST) params.getData();
                mGenreCode = row.cateCode;
                mGenreName = row.cateName;
                mGenreText.setText(row.cateName);
            }
        });
        popup.show();
    }

    private void doDJSubscription() {
        showProgress(true);
        // Sends the member key with the chosen genre; only isValidGenreCode codes reach here,
        // through the subscribe button check.
        RequestBuilder.newInstance(new DjApplyInsertReq(getContext(), MelonAppBase.getMemberKey(), mGenreCode))
                .tag(TAG)
                .listener(new Response.Listener<DjApplyInsertRes>() {
                    @Override
                    public void onResponse(DjApplyInsertRes response) {
                        showProgress(false);
                        if (prepareFetchComplete(response)) {
                            // The success popup's button leaves the screen through
                            // performBackPress.
                            showConfirmResultPopup();
                        }
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false);
                        // A network error shows a toast, while a response rejected by
                        // prepareFetchComplete only hides the progress indicator.
                        ToastManager.show(R.string.melon_dj_subscription_failed);
                    }
                })
                .request();
    }

    private void showConFirmFailedPopup() {
        // Does nothing before the main response has loaded, so tapping subscribe too early gives
        // no feedback.
        if (mResponse == null || mResponse.response == null) {
            return;
        }

        // The default message covers the case of a registered playlist with an invalid genre; a
        // missing playlist switches to the second message. For example, plylstSeq "12" with genre
        // "all" shows the first, and an empty plylstSeq shows the second whatever the genre.
        int resId = R.string.melon_dj_subscription_plylst_confirm_failed_msg;
        if (TextUtils.isEmpty(mResponse.response.plylstSeq)) {
            resId = R.string.melon_dj_subscription_plylst_confirm_failed_msg02;
        }

        MelonTextPopup popup = new MelonTextPopup(getActivity(), 1);
        popup.setTitleName(getString(R.string.msg_dialog_title_guide));
        popup.setBodyMsg(getString(resId));
        popup.show();
    }

    private void showConfirmResultPopup() {
        MelonTextPopup popup = new MelonTextPopup(getActivity(), 1);
        popup.setTitleName(getString(R.string.msg_dialog_title_guide));
        popup.setBodyMsg(getString(R.string.melon_dj_subscription_plylst_confirm_success_msg));
        // Closing the success dialog returns to the previous screen.
        popup.setPopupOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                performBackPress();
            }
        });
        popup.show();
    }

    private boolean isValidGenreCode() {
        // Valid means non-empty and not "all": null, "" and "all" give false, while any code
        // picked from the category popup gives true.
        return !TextUtils.isEmpty(mGenreCode) && !DEFAULT_GENRE_CODE.equals(mGenreCode);
    }

}
