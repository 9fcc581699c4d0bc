/*
 * The music home tab loads its main list with MusicReq and, once prepareFetchComplete accepts the
 * response, passes it to performFetchComplete and then starts two follow-up fetches: promotion
 * banners and for-you recommendations. Each follow-up request is tagged, and any pending request
 * with the same tag is cancelled before a new one is sent. A MelOn login event reruns both
 * follow-ups, but only after the adapter already holds a response. onStart and onStop forward
 * start and stop to attached rows that implement AutoUpdateView.
 */
package com.brametro.melon.fragments.main.music;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.CloseableContainer;
import com.brametro.melon.R;
import com.brametro.melon.adapters.common.MelonArrayAdapter;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.RecyclerViewWithEmptyView;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.main.common.AutoUpdateView;
import com.brametro.melon.fragments.main.common.MainTabFragment;
import com.brametro.melon.net.CompositeErrorListener;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.MainPromotionBanner;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.request.ListMusicForURecmReq;
import com.brametro.melon.net.v4x.request.MainPromotionBannerNormalReq;
import com.brametro.melon.net.v4x.request.MainPromotionBannerPersonalReq;
import com.brametro.melon.net.v4x.request.MainPromotionBannerReq;
import com.brametro.melon.net.v4x.request.MusicReq;
import com.brametro.melon.net.v4x.response.ListMusicForURecmRes;
import com.brametro.melon.net.v4x.response.MainPromotionBannerRes;
import com.brametro.melon.net.v4x.response.MusicRes;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.popup.ErrorPopupCase;
import com.brametro.melon.popup.MelOnAlertDialog;
import com.brametro.melon.popup.PopupUtils;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.MelonSettingInfo;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMusicFragment extends MainTabFragment {
    public static final String TAG = "TabMusicFragment";

    /**
     * Builds the fragment with the argVisibleWhenActivate flag set to true in its argument bundle.
     */
    public static TabMusicFragment newInstance() {
        TabMusicFragment fragment = new TabMusicFragment();

        Bundle args = new Bundle();
        args.putBoolean("argVisibleWhenActivate", true);
        fragment.setArguments(args);
        return fragment;
    }

    public TabMusicFragment() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it to the container, because a fragment returns
        // its view for the fragment manager to attach.
        View v = inflater.inflate(R.layout.fragment_main_tab, container, false);

        return v;
    }


    @Override
    public void showProgress(boolean show) {
        View progress = findViewById(R.id.progress);
        ViewUtils.showWhen(progress, show);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 뷰 업데이트

        if (mRecyclerView != null) {
            // Only rows currently attached to the RecyclerView are visited, so a row scrolled off
            // and recycled gets no start call; each AutoUpdateView row receives onStartUpdate.
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View childView = mRecyclerView.getChildAt(i);
                if (childView instanceof AutoUpdateView) {
                    ((AutoUpdateView) childView).onStartUpdate();
                }
            }
        }
    }


    public String getCacheKey() {
        // The main music content URI string serves as this tab's cache key.
        return MelonContentUris.mainMusic.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mRecyclerView != null) {
            // Mirrors onStart by sending onStopUpdate to each attached AutoUpdateView row, pairing
            // with the onStartUpdate sent there.
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View childView = mRecyclerView.getChildAt(i);
                if (childView instanceof AutoUpdateView) {
                    ((AutoUpdateView) childView).onStopUpdate();
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogin.MelOn event) {
        LogU.d(TAG, "login : " + event.status);
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof MelonArrayAdapter) {
            // The follow-up fetches run only when the adapter is a MelonArrayAdapter that already
            // holds a response, meaning the main list has loaded once; before that, the success
            // path of onFetchStart starts them instead.
            if (((MelonArrayAdapter) adapter).getResponse() != null) {
                onFetchForuServerData();
                onFetchBanner();
            }
        }
    }

    @Override
    protected boolean onFetchStart(final FetchType fetchType, FetchParam fetchParam, String reason) {
        LogU.d(TAG, "onFetchStart() > reason : " + reason);
        RequestBuilder.newInstance(new MusicReq(getContext()))
                .tag(TAG)
                .listener(new Response.Listener<MusicRes>() {
                    @Override
                    public void onResponse(MusicRes response) {
                        // Banners and for-you data are requested only after the main response is
                        // accepted and applied, so a rejected response starts neither.
                        if (prepareFetchComplete(response)) {
                            performFetchComplete(fetchType, response);
                            onFetchBanner();
                            onFetchForuServerData();
                        }
                    }
                }).errorListener(mMainResponseErrorListener)
                .request();
        // Returns true as soon as the request is queued; the data arrives later through the
        // listener.
        return true;
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        // The view found by this id is cast to RecyclerViewWithEmptyView, so a view of another
        // type there throws ClassCastException.
        RecyclerViewWithEmptyView v = (RecyclerViewWithEmptyView) findViewById(2131756245);
        v.setHasFixedSize(false);
        v.setLayoutManager(new LinearLayoutManager(getContext()));
        // mAdapter must already be set when this runs, otherwise the list starts without an
        // adapter.
        v.setAdapter(mAdapter);
        return v;
    }

    /**
     * 이 리스트의 Adapter만 생성해 반환
     */
    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
        final MusicAdapter adapter = new MusicAdapter(context, null);
        // The click listener logs the clicked view id; a chart row plays its song and a trend
        // keyword row opens the trend keyword dialog.
        adapter.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewType = v.getId();
                LogU.d(TAG, "onClickItemView() viewType:" + viewType);
                // The clicked view's id carries the row type; a chart row must also hold a
                // SongInfoBase tag, which becomes a one-item Playable list built with the
                // adapter's menu id.
                if (viewType == MusicAdapter.VIEW_TYPE_CHART && v.getTag() instanceof SongInfoBase) {
                    ArrayList<Playable> playables = new ArrayList<Playable>();
                    playables.add(Playable.from((SongInfoBase) v.getTag(), adapter.getMenuId()));
                    playSongs(playables, true);
                } else if (viewType == MusicAdapter.VIEW_TYPE_TREND_KEYWORD && isPossiblePopupShow()) {
                    DialogTrendKeyword dialog = new DialogTrendKeyword(getContext(), adapter.getTrendKeywords());
                    dialog.setOnDismissListener(mDialogDismissListener);
                    mRetainDialog = dialog;
                    dialog.show();
                }
            }
        });
        return adapter;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    }


    /**
     * 홈 음악 탭 상단 배너
     */
    private void onFetchBanner() {
        LogU.d(TAG, "call Music Promotion Banner");
        // Separate tags for the normal and personal banners let each kind be cancelled without
        // touching the other.
        String tag = TAG + "$MusicBannerNormalTAG";
        cancelRequest(tag);

        MainPromotionBannerReq.Params params = new MainPromotionBannerReq.Params();
        // Both banner requests ask for the music tab by setting the tab code to MUS.
        params.tab = "MUS";

        RequestBuilder.newInstance(new MainPromotionBannerNormalReq(getContext(), params))
                .tag(tag).listener(new Response.Listener<MainPromotionBannerRes>() {
            @Override
            public void onResponse(MainPromotionBannerRes response) {
                if (response.isSuccessful()) {
                    // Normal banners are applied only on a successful response; an unsuccessful
                    // one is dropped without a message.
                    performBannerComplete(response);

                }
            }
        }).errorListener(new Response.ErrorListener() {
            // A failed normal banner request leaves the list unchanged and shows no popup.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).request();

        //2.개인화 배너
        tag = TAG + "$MusicBannerPersonalTAG";
        cancelRequest(tag);

        MainPromotionBannerReq.Params persinal_params = new MainPromotionBannerReq.Params();
        persinal_params.tab = "MUS";

        RequestBuilder.newInstance(new MainPromotionBannerPersonalReq(getContext(), persinal_params))
                .tag(tag).listener(new Response.Listener<MainPromotionBannerRes>() {
            @Override
            public void onResponse(MainPromotionBannerRes response) {
                if (response.isSuccessful()) {
                    int bannerCnt = 0;
                    // The limit is read again on every response, so a changed setting applies on
                    // the next fetch.
                    bannerCnt = MelonSettingInfo.getHomeTopBannerCount();

                    int bannerSize = response.bannerList.size();
                    for (int i = 0; i < bannerSize; i++) {
                        // Only the first banners up to the home top banner count are added. For
                        // example, with a count of 3, a list of 2 adds both and a list of 4 adds
                        // the first three.
                        if (i >= bannerCnt) {
                            break;
                        }
                        MainPromotionBanner banner = response.bannerList.get(i);
                        // Personal banners are appended straight to mutableViewList in the order
                        // the server returned them.
                        mutableViewList.add(banner);
                    }
                }
            }
        }).errorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }).request();

    }

    private void onFetchForuServerData() {
        LogU.d(TAG, "call onFetchForuServerData()");
        String tag = TAG + "$MusicForUTAG";
        // Cancelling the pending request first means that when both the login event and the main
        // fetch call this, only the latest request delivers its result.
        cancelRequest(tag);
        RequestBuilder.newInstance(new ListMusicForURecmReq(getContext()))
                .tag(tag)
                .listener(new Response.Listener<ListMusicForURecmRes>() {
                    @Override
                    public void onResponse(ListMusicForURecmRes response) {
                        if (response.isSuccessful()) {

                            performForUFetchComplete(response);

                        }

                        // The progress view is hidden whether or not the response was successful,
                        // and also in the error path below.
                        showProgress(false);

                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false);

                        ErrorPopupCase errorPopupCase = PopupUtils.processError(error);
                        // Only AUTHENTICATION_FAIL gets this dialog showing the error message; any
                        // other error goes to mErrorListener, which must be a
                        // CompositeErrorListener or the cast throws.
                        if (errorPopupCase != null && errorPopupCase == ErrorPopupCase.AUTHENTICATION_FAIL) {
                            Context contxt = getContext();

                            MelOnAlertDialog alertDialog = new MelOnAlertDialog(contxt);

                            alertDialog.setTitle(null).setMessage(error.getMessage());
                            alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The context is read again at click time; OK closes the host
                                    // only if it implements CloseableContainer, and otherwise does
                                    // nothing more here.
                                    if (TabMusicFragment.this.getContext() instanceof CloseableContainer) {
                                        ((CloseableContainer) TabMusicFragment.this.getContext()).close();
                                    }
                                }
                            });

                            alertDialog.show();
                        } else {
                            ((CompositeErrorListener) mErrorListener).onErrorResponse(error);
                        }
                    }
                })
                .request();
    }


}
