/*
 * Concert main tab: it inflates a layout holding an empty-aware RecyclerView, fetches concert
 * content with ConcertReq, and hands the response to the base class's fetch-complete path. After a
 * concert response is accepted, and only while logged in, a second MyItemReq follows, and a
 * successful reply just redraws the adapter. A login event on the main thread restarts the whole
 * fetch. Clicks from the adapter are turned into album or song playback tagged with the adapter's
 * menu id.
 */
package com.brametro.melon.fragments.main.concert;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.custom.RecyclerViewWithEmptyView;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.main.common.Event;
import com.brametro.melon.fragments.main.common.MainTabFragment;
import com.brametro.melon.fragments.main.common.OnItemViewClickListener;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.SongInfoBase;
import com.brametro.melon.net.v4x.request.ConcertReq;
import com.brametro.melon.net.v4x.request.MyItemReq;
import com.brametro.melon.net.v4x.response.ConcertRes;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabConcertFragment extends MainTabFragment implements OnItemViewClickListener {
    private static final String TAG = "TabConcertFragment";

    /**
     * 콘서트 탭 프래그먼트를 생성하는 생성자.
     * @return 인스턴스
     */
    public static TabConcertFragment newInstance() {
        TabConcertFragment f = new TabConcertFragment();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);

        return f;
    }

    /**
     * 로그인 상태일 때 내 아이템 정보를 요청한다.
     */
    private void onConcertItemFetchStart() {
        // When not logged in, no item request is sent and this path never redraws the adapter.
        if (LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
            // Cancels an earlier request under the same tag before sending a new one, since each
            // accepted concert response calls this method again.
            cancelRequest("TabConcertFragment$concertItemTAG");
            RequestBuilder.newInstance(new MyItemReq(getContext())) //
                    .tag("TabConcertFragment$concertItemTAG") //
                    .listener(new Response.Listener<HttpResponse>() { //
                        public void onResponse(HttpResponse response) { //
                            if (response != null && response.isSuccessful()) {
                                // Nothing from the response is copied into the adapter; only a
                                // non-null, successful reply triggers a full redraw.
                                getAdapter().notifyDataSetChanged();
                            }
                        }
                    }) //
                    .errorListener(new Response.ErrorListener() { //
                        // Failures are ignored, so the list stays as the concert fetch left it.
                        public void onErrorResponse(VolleyError error) { //
                        }
                    }) //
                    .request();
        }
    }

    /**
     * R.layout.fragment_concert_maintab 자원을 사용하는 뷰 인플레이션.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_concert_maintab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 로그인 이벤트 처리.
     * @param event 이벤트.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogin.MelOn event) {
        LogU.d(TAG, "login : " + event.status);

        // Any other login status is only logged and does not trigger a fetch.
        if (LoginStatus.LoggedIn.equals(event.status)) {
            startFetch("autoLogin");
        }
    }

    /**
     * LinearLayoutManager를 사용하는 RecyclerView 생성.
     */
    @Override
    protected RecyclerView onCreateRecyclerView() {
        // The cast requires the view with this id in fragment_concert_maintab to be a
        // RecyclerViewWithEmptyView, or it throws ClassCastException.
        RecyclerViewWithEmptyView lv = (RecyclerViewWithEmptyView) findViewById(R.id.concert_main_tab_list_view);
        lv.setHasFixedSize(false);
        lv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv.setAdapter(mAdapter);

        return lv;
    }

    protected void onRestoreInstanceState(@NonNull Bundle inState) {
    }

    @Override
    public void onStart(){
        super.onStart();

        LogU.d("TabConcertFragment", "onStart() > Concert");
    }

    @Override
    public String getCacheKey() {
        // Concert content is cached under the string form of the mainConcert content URI.
        return MelonContentUris.mainConcert.toString();
    }

    /**
     * 서버에 콘서트탭 API를 콜하는 함수
     * @param fetchType fetch 종류
     * @param fetchParam fetch 파라미터
     * @param requestReason 요청 사유
     */
    @Override
    protected boolean onFetchStart(final FetchType fetchType, FetchParam fetchParam, String requestReason) {
        // Each call sends a new request, and true is returned at once, whatever the request's
        // later outcome.
        RequestBuilder.newInstance(new ConcertReq(getContext())) //
                .tag(TAG) //
                .listener(new Response.Listener<ConcertRes>() { //
                    public void onResponse(ConcertRes response) { //
                        // The item request starts only after the concert response passes
                        // prepareFetchComplete and performFetchComplete has run, so the redraw it
                        // causes comes after the concert data has been handled.
                        if (prepareFetchComplete(response)) {
                            performFetchComplete(fetchType, response);
                            onConcertItemFetchStart();
                        }
                    }
                }) //
                .errorListener(mMainResponseErrorListener) //
                .request();

        return true;
    }

    /**
     * ConcertRecyclerAdapter 생성 처리.
     * @param context Context
     * @return ConcertRecyclerAdapter
     */
    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
        ConcertRecyclerAdapter adapter = new ConcertRecyclerAdapter(context, null);
        // Registering this fragment routes item clicks to onItemViewClickListener below.
        adapter.setOnItemViewClickListener(this);
        return adapter;
    }

    @Override
    public void onItemViewClickListener(Event event, View parent, Object data) {
        // The menu id is read once per click and attached to the album or to every song played.
        String menuId = ((ConcertRecyclerAdapter)getAdapter()).getMenuId();
        if(Event.PLAY_ALBUM.equals(event)) {
            // Events whose data has an unexpected type are ignored without any message.
            if(data instanceof ConcertRes.RESPONSE.CONTENTSLIST) {
                String albumId = ((ConcertRes.RESPONSE.CONTENTSLIST) data).contsId;
                playAlbum(albumId, menuId);
            }
        } else if(Event.PLAY_SONGS.equals(event)) {
            if(data instanceof ArrayList<?>) {
                // Unchecked cast: only the outer ArrayList type was tested, so every element must
                // be a SongInfoBase or the loop throws ClassCastException.
                ArrayList<SongInfoBase> songInfoList = (ArrayList<SongInfoBase>)data;
                ArrayList<Playable> playableList = new ArrayList<>();
                for(SongInfoBase song : songInfoList) {
                    playableList.add(Playable.from(song, menuId));
                }
                // For example, a list of three songs becomes three Playables that share one menu
                // id, passed on together with true.
                playSongs(playableList, true);
            }
        }
    }

    @Override
    public void showProgress(boolean show) {
        // The view with id empty serves as the progress layer for this tab.
        View progressLayer = findViewById(R.id.empty);
        ViewUtils.showWhen(progressLayer, show);
    }
}
