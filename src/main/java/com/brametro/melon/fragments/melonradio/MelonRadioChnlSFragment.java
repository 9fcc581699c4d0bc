/*
 * Shows one Melon Radio channel list, chosen by a channel sequence and a list type, and plays the
 * channel the user taps. A fetch requests the list. For the "M" type, and for "R" when the user is
 * logged in, the user's custom channel is loaded and stored first. On success the base class fills
 * ChannelSmallAdapter and the list is scrolled back to mLastScrollY. A tapped row goes from the
 * adapter back to playChannel, which either starts the recommend channel from the stored custom
 * channel or hands the channel to the base class's player call. A playlist content observer and
 * EventBus events mark or trigger reloads, and the sequence, type and scroll offset are kept in
 * saved state.
 */
package com.brametro.melon.fragments.melonradio;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.adapters.common.MelonBaseMetaContentAdapter;
import com.brametro.melon.adapters.common.MetaContentHeaderViewHolder;
import com.brametro.melon.constants2.ContentUris2;
import com.brametro.melon.analytics.AnalyticsHelper;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.eventbus.EventFragmentForeground;
import com.brametro.melon.eventbus.EventMelonRadio.EventMyChannel;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ToStringUtil;
import com.brametro.melon.net.v4x.request.RadioListChannelSReq;
import com.brametro.melon.net.v4x.request.RadioMyCustomChnlReq;
import com.brametro.melon.net.v4x.request.UaLogDummyReq;
import com.brametro.melon.net.v4x.response.RadioListChannelSRes;
import com.brametro.melon.net.v4x.response.RadioMyCustomChnlRes;
import com.brametro.melon.net.v4x.response.RadioSongListBaseRes;
import com.brametro.melon.playback.MelonRadioPlaylist;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.radio.v2.RadioChannelInfo;
import com.brametro.melon.radio.v2.RadioChannelInfo.RadioChannelInfoBuilder;
import com.brametro.melon.radio.v2.RadioHelper;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.PlayModeHelper;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 멜론라디오 채널 목록 전용
 *
 */
public class MelonRadioChnlSFragment extends MetaContentBaseFragment {
    /**
     * Also used as the Volley request tag for both requests this fragment sends.
     */
    public static final String TAG = "MelonRadioChnlSFragment";

    /**
     * Bundle keys shared by the newInstance arguments and saved state; onRestoreInstanceState
     * reads the same three keys from either bundle.
     */
    protected static final String ARG_LAST_SCROLL_Y = "argLastScrollY";
    protected static final String ARG_RADIO_CHNL_L = "argRadioChnlL";
    protected static final String ARG_RADIO_CHNL_TYPE = "argRadioChnlType";

    /**
     * View types the adapter switches on; only TYPE_ITEM_1 and TYPE_ITEM_2 get item view holders
     * and bindings there.
     */
    private static final int TYPE_ITEM_1 = 0;
    private static final int TYPE_ITEM_2 = 1;
    private static final int TYPE_ITEM_LARGE = 2;
    private static final int TYPE_ITEM_RECOMMEND = 3;
    private static final int TYPE_ITEM_FOOTER = 4;
    private static final int TYPE_ITEM_BANNER = 5;

    protected FrameLayout mHeaderContainer;
    /**
     * Vertical scroll offset in pixels, updated on each scroll, saved in onSaveInstanceState and
     * reapplied after each successful fetch.
     */
    private int mLastScrollY;

    /**
     * Channel sequence sent as chnlSeqL, used as the only variable part of the cache key, and
     * given to the adapter as its recommend code.
     */
    private String mChnlSeqL = null;
    private String mChnlType = "N"; // 리스트 구분 타입

    /**
     * Both values go into the arguments, which createRecyclerViewAdapter reads back through
     * onRestoreInstanceState. No scroll offset is stored here, so a new fragment starts at offset
     * 0.
     */
    public static MelonRadioChnlSFragment newInstance(String chnlSeqL, String chnlType) {
        MelonRadioChnlSFragment fragment = new MelonRadioChnlSFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_RADIO_CHNL_L, chnlSeqL);
        bundle.putString(ARG_RADIO_CHNL_TYPE, chnlType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_melonradiochnls, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 헤더 처리를 위해 아래와 같이 추가 할 수 있으나 현재는 사용되지 않는다.
        mHeaderContainer = (FrameLayout) findViewById(R.id.headerContainer);
        View headerView = buildHeaderView();
        // buildHeaderView returns null in this class, so a header is added only by a subclass that
        // overrides it, sized to getHeaderHeight.
        if (headerView != null && mHeaderContainer != null) {
            mHeaderContainer.addView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeaderHeight()));
        }
        mEmptyView = findViewById(R.id.emptyContainer);
    }

    protected View buildHeaderView() {
        return null;
    }

    /**
     * Uses the dimension resource while the fragment is valid; otherwise it falls back to 48dp
     * converted to pixels for the current context.
     */
    protected int getHeaderHeight() {
        if (isFragmentValid()) {
            return getResources().getDimensionPixelSize(R.dimen.radio_list_cont_header_height);
        } else {
            return ScreenUtils.dipToPixel(getContext(), 48);
        }
    }

    protected int getRecommedItemTopPadding() {
        return ScreenUtils.dipToPixel(getContext(), 17);
    }

    protected int getRecommedItemBottomPadding() {
        return ScreenUtils.dipToPixel(getContext(), 17);
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_widget);
        // setHasFixedSize(true) tells RecyclerView that adapter content changes do not change its
        // own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
        // mChnlSeqL is passed as the adapter's recommedCode, which the adapter later hands to
        // playChannel on click.
        // The adapter is made before the arguments are restored (onActivityCreated): read them now.
        if (getArguments() != null) {
            onRestoreInstanceState(getArguments());
        }
        return new ChannelSmallAdapter(this, context, mChnlType, mChnlSeqL, null);
    }

    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam fetchParam, final String reason) {
        // For example, type "R" for a guest goes straight to requestChannel, while type "M" always
        // goes through requestRecommedList first. Both branches return true.
        if ("M".equals(mChnlType) || (isLoginUser() && "R".equals(mChnlType))) { // 나를위한추천
            requestRecommedList();
            return true;
        } else {
            requestChannel();
        }
        return true;
    }

    private void requestRecommedList() {
        // A stored custom channel with a body skips the extra request. Otherwise the channel is
        // fetched and stored first, so the recommend play can later find it in RadioHelper.
        RadioMyCustomChnlRes myChannelInfo = RadioHelper.getMyCustomChannel();
        if (myChannelInfo != null && myChannelInfo.response != null) {
            requestChannel();
        } else {
            RadioMyCustomChnlReq myChannelReq = new RadioMyCustomChnlReq(getContext(), MelonAppBase.getMemberKey(), null);
            RequestBuilder.newInstance(myChannelReq).tag(TAG).listener(new Response.Listener<RadioMyCustomChnlRes>() {
                @Override
                public void onResponse(RadioMyCustomChnlRes response) {
                    // The channel is kept for the recommend play; an unsuccessful response or one
                    // without a body ends the fetch with its error; request errors go to
                    // mResponseErrorListener.
                    if (response != null && response.isSuccessful()) {
                        if (response.response != null) {
                            RadioHelper.setMyCustomChannel(response);
                            requestChannel();
                            return;
                        }
                    }
                    performFetchError(null);
                }
            }).errorListener(mResponseErrorListener).request();
        }
    }

    private void requestChannel() {
        // Requests the list with this fragment's sequence and type. A response reaches
        // performFetchComplete only when the base class's prepareFetchComplete accepts it.
        RadioListChannelSReq.Param param = new RadioListChannelSReq.Param();
        param.chnlSeqL = mChnlSeqL;
        param.chnlType = mChnlType;

        RadioListChannelSReq req = new RadioListChannelSReq(getContext(), MelonAppBase.getMemberKey(), param);
        RequestBuilder.newInstance(req).tag(TAG).listener(new Response.Listener<RadioListChannelSRes>() {
            @Override
            public void onResponse(RadioListChannelSRes response) {
                if (prepareFetchComplete(response)) {
                    performFetchComplete(response);
                }
            }
        }).errorListener(mResponseErrorListener).request();
    }

    @Override
    public void performFetchComplete(HttpResponse response) {
        // After the base class applies the data, item 0 is positioned with the negated mLastScrollY
        // as its offset; that value comes from mOnScrollListener or from saved state.
        super.performFetchComplete(response);
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
            // For example, mLastScrollY 300 gives offset -300, which puts item 0's top 300 pixels
            // above the list top, near where the user had scrolled.
            if (lm instanceof LinearLayoutManager) {
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(0, -mLastScrollY);
            }
        }
    }

    @Override
    public void performFetchError(VolleyError error) {
        super.performFetchError(error);
        // After the base class handles the error, the adapter's cached data for getCacheKey and
        // its rows are dropped, so no rows from an earlier load stay on screen.
        if (mAdapter instanceof ChannelSmallAdapter) {
            ((ChannelSmallAdapter) mAdapter).clearCache(getCacheKey());
            ((ChannelSmallAdapter) mAdapter).clear();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ContentResolver cr = getContext().getContentResolver();
        // notifyForDescendants is true, so a change to this playlist URI or to any path under it
        // reaches mPlaylistObserver. onStop unregisters the same observer and removes the scroll
        // listener, so restarts don't stack either of them.
        Uri uri = Uri.withAppendedPath(ContentUris2.PLAYLISTS, String.valueOf(Playlist.PLAYLIST_ID_MELONRADIO));
        cr.registerContentObserver(uri, true, mPlaylistObserver);

        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getContext().getContentResolver().unregisterContentObserver(mPlaylistObserver);

        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // computeVerticalScrollOffset is the distance scrolled from the list's top in pixels,
            // recomputed on every scroll event.
            mLastScrollY = recyclerView.computeVerticalScrollOffset();
        }
    };

    /** Set by the playlist observer: the list refetches on the next resume. */
    private boolean mReloadOnResume = false;

    private void setReloadPageOnResume() {
        mReloadOnResume = true;
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, so onChange
     * runs there. It only sets the flag and skips when detached; the refetch waits for onResume.
     */
    private ContentObserver mPlaylistObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            if (getActivity() == null) {
                return;
            }
            setReloadPageOnResume();
        }
    };

    @Override
    protected boolean onRecyclerViewItemClick(RecyclerView.Adapter<?> adapter, View view, int position, int dataKeyHashCode) {
        LogU.i(TAG, "onRecyclerViewItemClick");
        return true;
    }

    @Override
    protected boolean onRecyclerViewItemLongClick(RecyclerView.Adapter<?> adapter, View view, int position, int dataKeyHashCode) {
        return true;
    }


    @Override
    public String getCacheKey() {
        // For example, sequence "5" gives the melonRadio URI with ARG_RADIO_CHNL_L=5 appended as a
        // query parameter. The list type is not part of the key.
        return MelonContentUris.melonRadio.buildUpon().appendQueryParameter("ARG_RADIO_CHNL_L",
                mChnlSeqL).build().toString();
    }

    @Override
    public int getBackgroundColorResId() {
        return R.color.transparent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saving the offset along with the sequence and type lets a recreated fragment refetch
            // the same list and scroll back to it.
            outState.putString(ARG_RADIO_CHNL_L, mChnlSeqL);
            outState.putString(ARG_RADIO_CHNL_TYPE, mChnlType);
            outState.putInt(ARG_LAST_SCROLL_Y, mLastScrollY);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle outState) {
        // Reads from the arguments or from a saved state in the same way. getInt gives 0 when the
        // offset key is absent, as in the newInstance arguments, and getString gives null for a
        // missing key.
        mChnlSeqL = outState.getString(ARG_RADIO_CHNL_L);
        mChnlType = outState.getString(ARG_RADIO_CHNL_TYPE);
        mLastScrollY = outState.getInt(ARG_LAST_SCROLL_Y);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogU.v(TAG, "onResume() " + mChnlType);
        // The flag is cleared before fetching, so any number of playlist changes while paused
        // cause a single reload.
        if (mReloadOnResume) {
            mReloadOnResume = false;
            startFetch(FetchType.DEFAULT_TYPE, FetchParam.DEFAULT, "reload on resume");
        }
    }

    /**
     * withPlay가 true이고 재생 중이 아니면 재생을 시작한다.
     * 이미 재생중이면 시작하지 않는다.
     *
     * @param withPlay 시작플레이하는 지 여부
     */
    private void openMelonRadio(boolean withPlay) {
        LogU.i(TAG, "openMelonRadio - withPlay:" + withPlay);

        if (withPlay) {
            Player player = Player.getInstance();
            if (player != null && !player.isPlaying(false)) {
                LogU.i(TAG, "openMelonRadio - player.play()");
                player.play(false);
            }
        }
    }

    private void playChannel(RadioListChannelSRes.RESPONSE.CONTENTSLIST item, String recommedCode, ImageView v) {
        if (item != null) {
            RadioChannelInfo channelInfo = RadioChannelInfo.fromListResponse(item);
            LogU.d(TAG, ToStringUtil.toStringFields(item));
            LogU.i(TAG, "playSmartRadioV2 - not SameChannel");
            // For example, an empty or null code becomes "0000000000" before it is stored as
            // channelTypeCode.
            if (TextUtils.isEmpty(recommedCode)) {
                recommedCode = "0000000000";
            }
            channelInfo.channelTypeCode = recommedCode;
            
            // A seedId of "R" marks the recommend channel, which plays from the stored custom
            // channel rather than from channelInfo. Other channels are marked playable only on the
            // "M" list and are passed to the base class's playMelonRadio.
            if("R".equals(channelInfo.seedId)) {
            	AnalyticsHelper.send(new UaLogDummyReq(getContext(), "melonRadioReqSongPlay"));	// 나를위한추천 로그
            	playMyRecommendChannel();
            }
            else{
	            channelInfo.isPlayable ="M".equals(mChnlType);
	            super.playMelonRadio(channelInfo);
            }
        }
    }

    /**
     * 나를위한추천 Play 
     */
    private void playMyRecommendChannel() {
    	final RadioMyCustomChnlRes myCustomChannel = RadioHelper.getMyCustomChannel();
    	// When a section repeat playlist exists, the switch waits for the user to confirm in the
    	// popup; otherwise it plays at once.
    	if(myCustomChannel != null) {
    		Playlist playlist = Playlist.getSectionRepeatPlaylist();
			if (playlist != null) {
				PlayModeHelper.showSectionRepeatInterruptPopup(getActivity(), this, new PlayModeHelper.SectionRepeatInterruptListener() {
					
					@Override
					public void onConfirm() {
						playRecommedCh(myCustomChannel);
					}
				});
				
				
			} else {
				playRecommedCh(myCustomChannel);
			}
    		
        } else {
        	// RadioHelper에 저장된 채널 정보가 없으면 추천 채널 정보만으로 재생한다.
            super.playMelonRadio(new RadioChannelInfoBuilder().seedId("R").channelSeq("-9999").recommend(true).build(), true);
        }
    }
    
    /**
     * Rebuilds the Melon Radio playlist from the custom channel response. The source and channel
     * info are set, the entries are cleared, and repeat is set to all. Each song is then converted
     * with the response's menu id and the songs are added in one batch. Finally the player is
     * given the playlist and started. With no songs the playlist stays empty.
     */
    private void playRecommedCh (final RadioMyCustomChnlRes myCustomChannel){
        MelonRadioPlaylist playlist = Playlist.getMelonRadioMusics();
        playlist.setMelonRadioPlayList(myCustomChannel);
        playlist.setChannelInfo(new RadioChannelInfo.RadioChannelInfoBuilder().seedId("R").channelSeq("-9999").title(myCustomChannel.getTitle()).postImg(myCustomChannel.getPostImg()).bbsChannelSeq(myCustomChannel.getBbsChannelSeq()).contentsReceiverValue(myCustomChannel.getContentsReceiverValue()).recommend(true).build());
        playlist.clear();
        playlist.setRepeatMode(Playlist.REPEAT_MODE_ALL);

        String susgestYn = myCustomChannel.getMenuId();
        ArrayList<Playable> tempList = new ArrayList<Playable>();
        for (RadioSongListBaseRes.RESPONSE.CONTENTSLIST song : myCustomChannel.getItems()) {
            Playable playable = Playable.from(song, susgestYn);
            tempList.add(playable);
        }
        playlist.addAll(tempList);
        Player.getInstance().setPlaylist(playlist);
        Player.getInstance().play(true);
    }

    public String getChnlSeqL() {
        return mChnlSeqL;
    }

    public String getChnlType() {
        return mChnlType;
    }

    /**
     * Only the "M" list reloads. The adapter's cache for this key is cleared before startFetch, so
     * the fetch does not use the cached list.
     */
    private void reloadMyChannel() {
        if ("M".equals(mChnlType)) {
            if (mAdapter instanceof ChannelSmallAdapter){
                ((ChannelSmallAdapter) mAdapter).clearCache(getCacheKey());
            }
            super.startFetch(FetchType.DEFAULT_TYPE, FetchParam.DEFAULT, "RadioChannel:" + mChnlType);
        }
    }

    @Override
    public String toString() {
        // For example, sequence "12" gives "MelonRadioChnlSFragment(12)".
        StringBuilder builder = new StringBuilder();
        builder.append(TAG);
        builder.append("(").append(mChnlSeqL).append(")");
        return builder.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventMyChannel event){
    	reloadMyChannel();
    }
    
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFragmentForeground event) {
        super.onEventMainThread(event);
        if(mUserVisibleHint){
            reloadMyChannel();
        }
    }

    /**
     * Adapter for the channel rows. The base class gets TYPE_ITEM_1 as its default type and a null
     * list cache key, and clicks call back into the owning fragment.
     */
    static class ChannelSmallAdapter extends MelonBaseMetaContentAdapter {
        private final MelonRadioChnlSFragment mFragment;
        private String mRecommedCode = null;

        public ChannelSmallAdapter(MelonRadioChnlSFragment fragment, Context context, String chnlType, String recommedCode, String listCacheKey) {
            super(fragment.getFragmentManager(), context, TYPE_ITEM_1, listCacheKey);
            mFragment = fragment;
            mRecommedCode = recommedCode;
        }

        @Override
        public boolean isMetaSection(int section) {
            // Sections of TYPE_ITEM_1 and TYPE_ITEM_2 get a meta header whose divider layout
            // depends on the type; any other type has no meta section.
            switch (getItemViewType(section)) {
                case TYPE_ITEM_1:
                case TYPE_ITEM_2:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        protected int getMetaSectionHeaderLayoutId(int section) {
            switch (getItemViewType(section)) {
                case TYPE_ITEM_1:
                    return R.layout.list_divider_melonradiochnl_0;
                case TYPE_ITEM_2:
                    return R.layout.list_divider_melonradiochnl_1;
                default:
                    return R.layout.list_divider_meta_default_layout;
            }
        }

        @Override
        public ViewHolder getMetaSectionVH(View v, int section) {
            // The holder is kept in the view's tag, so a reused header view gets its existing
            // holder instead of a new one.
            MetaContentHeaderViewHolder holder = (MetaContentHeaderViewHolder) v.getTag();
            if (holder == null) {
                holder = new MetaContentHeaderViewHolder(v);
                v.setTag(holder);
            }
            return holder;

        }

        @Override
        protected int getSectionItemLayoutId(int viewType) {
            // TYPE_ITEM_2 uses the _1 layout; every other type, TYPE_ITEM_1 included, uses _0.
            return viewType == TYPE_ITEM_2 ? R.layout.listitem_melonradiochnl_1 : R.layout.listitem_melonradiochnl_0;
        }

        @Override
        public ViewHolder getSectionItemVH(View v, int viewType) {
            // Holders are cached in the view tag as in getMetaSectionVH, and the cast expects that
            // tag to hold the holder class for the same type. Any other type gets null.
            switch (viewType) {
                case TYPE_ITEM_1:
                    ItemSmallViewHolder holdersmall = null;
                    holdersmall = (ItemSmallViewHolder) v.getTag();
                    if (holdersmall == null) {
                        holdersmall = new ItemSmallViewHolder(v);
                        v.setTag(holdersmall);
                    }
                    return holdersmall;
                case TYPE_ITEM_2:
                    ItemSmallViewHolder2 holdersmall2 = null;
                    holdersmall2 = (ItemSmallViewHolder2) v.getTag();
                    if (holdersmall2 == null) {
                        holdersmall2 = new ItemSmallViewHolder2(v);
                        v.setTag(holdersmall2);
                    }
                    return holdersmall2;
                default:
                    return null;
            }
        }

        @Override
        public void bindSectionData(ViewHolder vh, final int section, final int position, int viewType) {
            switch (viewType) {
                case TYPE_ITEM_1:
                    ItemSmallViewHolder holdersmall = (ItemSmallViewHolder) vh;
                    // Rows hold list response items, looked up by position in the data list; a
                    // null subtitle is shown as empty text.
                    RadioListChannelSRes.RESPONSE.CONTENTSLIST item = (RadioListChannelSRes.RESPONSE.CONTENTSLIST) getDataList().get(position);
                    holdersmall.position = position;

                    holdersmall.channelName.setText(item.title);
                    holdersmall.nickName.setText(item.subtitle == null ? "" : item.subtitle);

                    break;
                case TYPE_ITEM_2:
                    ItemSmallViewHolder2 holdersmall2 = (ItemSmallViewHolder2) vh;
                    RadioListChannelSRes.RESPONSE.CONTENTSLIST item2 = (RadioListChannelSRes.RESPONSE.CONTENTSLIST) getDataList().get(position);
                    holdersmall2.position = position;

                    holdersmall2.channelName.setText(item2.title);

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(View v, int position, int dataKeyHashCode, int viewType) {
            switch (viewType) {
                case TYPE_ITEM_1:
                case TYPE_ITEM_2:
                    // Sends the clicked item and the fragment's sequence, used as the recommend
                    // code, to playChannel.
                    RadioListChannelSRes.RESPONSE.CONTENTSLIST item = (RadioListChannelSRes.RESPONSE.CONTENTSLIST) getDataList().get(position);
                    mFragment.playChannel(item, mRecommedCode, (ImageView) v.findViewById(R.id.img));
                    break;
            }
        }

        /**
         * Holder for TYPE_ITEM_1 rows, which show the title and the subtitle in nickName;
         * ItemSmallViewHolder2 shows the title only.
         */
        class ItemSmallViewHolder extends ViewHolder {
            int position;
            View channelRootView;
            ImageView img;
            TextView nickName;
            TextView channelName;

            public ItemSmallViewHolder(View v) {
                super(v);
                channelRootView = v;
                img = (ImageView) channelRootView.findViewById(R.id.img);
                nickName = (TextView) channelRootView.findViewById(R.id.nickName);
                channelName = (TextView) channelRootView.findViewById(R.id.channelName);
            }
        }

        class ItemSmallViewHolder2 extends ViewHolder {
            int position;
            View channelRootView;
            ImageView img;
            TextView channelName;

            public ItemSmallViewHolder2(View v) {
                super(v);
                channelRootView = v;
                img = (ImageView) channelRootView.findViewById(R.id.img);
                channelName = (TextView) channelRootView.findViewById(R.id.channelName);
            }
        }
    } // -- class ChannelSmallAdapter --

}
