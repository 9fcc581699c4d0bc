/*
 * Shows details for the video that is current in the video playlist. onFetchStart requests the
 * video's information, and both the response and an error path end in updateUi. updateUi fills a
 * header with title, artist, description, counts, tags and story, and builds a tabbed pager of
 * related videos, related contents and comments only once a board channel sequence arrives. Work
 * that must follow layout (header relayout, pager rebuild, parallax resize) is posted through a
 * weakly held Handler that drops a pending message of the same kind first. Child lists drive a
 * parallax header through a zero-or-negative translationHeight, which is pushed to child fragments
 * and saved across state restores.
 */
package com.brametro.melon.player.video;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.brametro.melon.adapters.TabPagerAdapter;
import com.brametro.melon.callback.MiniPlayerCallback;
import com.brametro.melon.callback.ParallaxHeaderCallback;
import com.brametro.melon.callback.ParallaxScrollListener;
import com.brametro.melon.constants2.ContentUris2;
import com.brametro.melon.custom.BorderImageView;
import com.brametro.melon.custom.MelonTextView;
import com.brametro.melon.custom.TranslationView;
import com.brametro.melon.custom.tablayout.AbsTabIndicatorLayout;
import com.brametro.melon.custom.tablayout.FixedTabLayout;
import com.brametro.melon.custom.tablayout.TabIndicatorListener;
import com.brametro.melon.custom.tablayout.TabInfo;
import com.brametro.melon.custom.tablayout.TabInfo.TabInfoBuilder;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.fragments.comments.CmtHelper;
import com.brametro.melon.fragments.comments.CmtListFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ArtistInfoBase.ArtistList;
import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.request.AppBanerListReq;
import com.brametro.melon.net.v4x.request.MelonTvVdoInformReq;
import com.brametro.melon.net.v4x.request.UserActionsReq;
import com.brametro.melon.net.v4x.response.AppBanerListRes;
import com.brametro.melon.net.v4x.response.MelonTvVdoInformRes;
import com.brametro.melon.net.v4x.response.UserActionsRes;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.PlaybackLogManager;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.playback.StateView;
import com.brametro.melon.player.FragmentPlayerController;
import com.brametro.melon.player.PlayerBaseFragment;
import com.brametro.melon.sns.model.Sharable;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.PlayModes;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.StringUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoInfoFragment extends PlayerBaseFragment implements ViewPager.OnPageChangeListener, TabIndicatorListener, ParallaxHeaderCallback, MiniPlayerCallback {
    private static final boolean DEBUG = false;
	public static final String TAG = "VideoInfoFragment";
	/**
	 * Key for the tab the pager should open on; onSaveInstanceState writes it and
	 * onRestoreInstanceState reads it only when present.
	 */
	public static final String ARG_LANDING_INDEX = "argLandingIndex";
	private static final String ARG_TRANSLATION_HEIGHT = "argTranslationHeight";
	private static final String ARG_SCROLL_Y = "argScrollY";

	/**
	 * Message codes handled by UiHandler; each posting helper removes a pending message with the
	 * same code before sending, so bursts collapse into one run.
	 */
	private static final int MSG_LOG_UPDATE = 1000;
	private static final int MSG_PAGER_UPDATE = 1001;
	private static final int MSG_TRANSLATION_UPDATE = 1002;

    /**
     * Tab to select when the pager is built; onNewArguments sets it to 0, onPause overwrites it
     * with the visible tab, and updatePagerItem applies it.
     */
    private int landingIndex = -1;

    protected ViewPager mPager;
    protected TabPagerAdapter mPagerAdapter;
	protected AbsTabIndicatorLayout mTabIndicator;

	protected FrameLayout mTabContainer;
	protected TranslationView mTranslationContainer;
	protected FrameLayout mTopContainer;
	protected FrameLayout mBottomContainer;
	protected View mTopHeaderView;
	protected View mBottomHeaderView;
	protected TextView mTvBecomeFan;
	private ImageView headerImage;
	/**
	 * Last scroll offset reported by a child list through onScrolled; it is saved and restored but
	 * the shown code does not otherwise read it.
	 */
	protected int mLastScrollY;
	/**
	 * Last child list scroll state; onAfterSelected re-pushes the header position while this is
	 * not idle.
	 */
	private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

	/**
	 * Header offset, always zero or negative: onScrolled stores -min(scrollY,
	 * headerTranslationHeight), so with a 300px range a scroll of 120 gives -120 and a scroll of
	 * 500 gives -300.
	 */
	private int translationHeight = 0;
	private int titleHeight;

	private int tabHeight;

	private int topHeaderHeight;
	private int bottomHeaderHeight;
	/**
	 * Tracked from the pager so that list scroll reported while tabs are swiping does not move the
	 * header.
	 */
	private int pageScrollState = ViewPager.SCROLL_STATE_IDLE;

	/**
	 * Restored from state; onResume consumes it by resetting it to false before calling
	 * fullscreenVideoContainer.
	 */
	private boolean fullscreen = false;



	private MelonTextView titleView;
	/**
	 * Fan state last reported by the server; a click on the fan view requests the opposite state.
	 */
	private boolean isFan;
	private MelonTvVdoInformRes vdoInformRes;
	/**
	 * Set from the banner response; headerImage is shown only while this is non-null.
	 */
	private AppBanerListRes.RESPONSE bannerResponse;
	/**
	 * Artists of the current video, taken from the response and cleared on an invalid one; the fan
	 * toggle uses only the first entry.
	 */
	private ArrayList<ArtistList> artistList;
    /**
     * Cached playable, refreshed from the video playlist in onFetchStart, filled lazily by
     * getSNSSharable and cleared in onDestroyView.
     */
    private Playable currentPlayable;
    /**
     * Board channel sequence from the response; a non-empty value triggers the pager build, and
     * the comments tab parses its number from it.
     */
    private String mChannelSeq;



	private UiHandler uiHandler = new UiHandler(this);

	/**
	 * Static and holding only a WeakReference, so queued messages do not keep the fragment alive;
	 * a message that arrives after the fragment is collected is dropped.
	 */
	private static class UiHandler extends Handler {
		private final WeakReference<VideoInfoFragment> fragmentRef;

        public UiHandler(VideoInfoFragment parent) {
            fragmentRef = new WeakReference<VideoInfoFragment>(parent);
        }

        @Override
		public void handleMessage(Message msg) {
			VideoInfoFragment parent = fragmentRef.get();
			if (parent == null) {
				return;
			}
			switch (msg.what) {
			case MSG_LOG_UPDATE:
				// Only re-lays out the bottom header; msg.obj carries the caller's reason string,
				// used just for the debug log.
				if (parent.mBottomHeaderView != null) {
					parent.mBottomHeaderView.requestLayout();
				}
				if (DEBUG)
					LogU.d(TAG, ">>MSG_LOG_UPDATE:" + String.valueOf(msg.obj));
				break;
			case MSG_PAGER_UPDATE:
				parent.updatePagerItem();
				break;
			case MSG_TRANSLATION_UPDATE:
				parent.updateParallaxHeaderView("handle translation");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Refetches when content under PLAYABLE_URI changes; it is registered in onResume and
	 * unregistered in onPause.
	 */
	private ContentObserver playableObserver = new ContentObserver(new Handler()) {
	    @Override
	    public void onChange(boolean selfChange) {
	    	super.onChange(selfChange);
			if (isFragmentValid()) {
				startFetch("Playlist Changed()");
			}
	    }
	};
	
	@Override
	protected RecyclerView onCreateRecyclerView() {
		return null;
	}

	@Override
	protected RecyclerView.Adapter<?> createRecyclerViewAdapter(Context context) {
		return null;
	}
	
	@Override
	protected Sharable getSNSSharable() {
		// Falls back to the playlist's current item when nothing is cached yet; it stays null if
		// the playlist is null or empty.
		if (currentPlayable == null) {
			Playlist playlist = Playlist.getVideos();
			if (playlist != null && !playlist.isEmpty()) {
				currentPlayable = playlist.getCurrent();
			}
		}
        return currentPlayable;
	}

	@Override
	protected PlayerController createPlayerController() {
		return new FragmentPlayerController(getActivity(), this, Playlist.getVideos());
	}

	@Override
	protected boolean isNeedRegistPlayableObserver() {
		return false;
	}

	@Override
	protected boolean shouldOnResume() {
		Playlist playlist = Playlist.getVideos();
		return !playlist.isEmpty();
	}

	/**
	 * Writes the visibility flag into the caller's bundle, so args must be non-null and is changed
	 * in place.
	 */
	public static VideoInfoFragment newInstance(Bundle args) {
		VideoInfoFragment fragment = new VideoInfoFragment();
		args.putBoolean("argVisibleWhenActivate", true);
		fragment.setArguments(args);
		return fragment;
	}

	public static VideoInfoFragment newInstance() {
		VideoInfoFragment fragment = new VideoInfoFragment();
		Bundle args = new Bundle();
		args.putBoolean("argVisibleWhenActivate", true);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_video_info, container, false);
	}
	
	@Override
    protected void onCurrentPlayableChanged(Playable oldPlayable, Playable newPlayable) {
        LogU.d(TAG, "onCurrentPlayableChanged() old:" + oldPlayable + ", new:" + newPlayable);

        if ( newPlayable != null&&(newPlayable.isTypeOfMv() || newPlayable.isTypeOfAztalkMv())) {
            mChannelSeq = null;
            startFetch("onCurrentPlayableChanged()" + newPlayable);
        }
    }


    @Override
	public void showProgress(boolean show) {
		// no-op
	}

	/**
	 * Position 0 gives related videos, 1 gives related contents and any other position gives the
	 * comment list. That branch reads currentPlayable.getMvid() and needs a non-null playable.
	 */
	private MelonBaseFragment createFragment(TabInfo tabInfo, int position) {
		MelonBaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = VideoRelativeVideoFragment.newInstance();
			break;
		case 1:
			fragment = VideoRelativeContentsFragment.newInstance();
			break;
		default:
			CmtListFragment.Param param = new CmtListFragment.Param();
			// The comment channel is the number extracted from mChannelSeq, and the referenced
			// content is the current video's id.
			param.chnlSeq = StringUtils.getNumberFromString(mChannelSeq);
			param.contsRefValue = currentPlayable.getMvid();
			param.sharable = getSNSSharable();
			param.showMiniPlayer = false;
			param.isReadOnly = false;
			param.theme = PlayModes.Mode.VIDEO;
			if (DEBUG)
				LogU.v(TAG, "CmtListFragment.Param: " + param.chnlSeq + ", " + param.contsRefValue);
			fragment = VideoCmtListFragment.newInstance(param);


            ((VideoCmtListFragment) fragment).addOnCmtRemoveListener(new VideoCmtListFragment.OnCmtRemoveListener() {
				@Override
				public void onRemoveComment(String cntSeq) {
					if (currentPlayable != null) {
						// Tab index 2 is the comment tab here and in updatePagerItem, so the count
						// shown on that tab refreshes after a removal.
						CmtHelper.updateCommentCount(getContext(), mTabIndicator, 2, StringUtils.getNumberFromString(mChannelSeq), currentPlayable.getMvid());
					}
				}
			});

			break;
		}

		fragment.setTabInfo(tabInfo);
		return fragment;
	}

	/**
	 * Builds fragments in TabInfo order, so the index in the list is also the position
	 * createFragment uses to choose the page type.
	 */
	private List<MelonBaseFragment> createFragments(List<TabInfo> tabInfos) {
		List<MelonBaseFragment> fragments = new ArrayList<MelonBaseFragment>();
		int len = tabInfos.size();
		for (int i = 0; i < len; i++) {
			TabInfo tabInfo = tabInfos.get(i);
			MelonBaseFragment fragment = createFragment(tabInfo, i);
			fragment.setTabInfo(tabInfo);
			fragments.add(fragment);
		}
		return fragments;
	}

	@Override
	public void onNewArguments(Bundle args) {
		LogU.d(TAG, "onNewArguments - args:" + args);
		if (args == null) {
			args = new Bundle();
		}
		onRestoreInstanceState(args);

		landingIndex = 0;

	}

	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {

		if (savedInstanceState.containsKey(ARG_LANDING_INDEX)) {
			landingIndex = savedInstanceState.getInt(ARG_LANDING_INDEX, -1);
		}

		translationHeight = savedInstanceState.getInt(ARG_TRANSLATION_HEIGHT);
		mLastScrollY = savedInstanceState.getInt(ARG_SCROLL_Y);
		fullscreen = savedInstanceState.getBoolean("argFullscreen", false);

	}

	@Override
	public void onStart() {
		LogU.d(TAG, "onStart - Playable:" + currentPlayable);
		super.onStart();
		
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected int getCurrentTabIndex() {
		// Reports tab 0 before the tab indicator exists.
		return mTabIndicator != null ? mTabIndicator.getCurrentItem() : 0;
	}

	@Override
	public void onDestroyView() {
	    LogU.d(TAG, "onDestroyView()");
		super.onDestroyView();
        currentPlayable = null;



	}

	@Override
	public boolean onBackPressed() {
		ViewUtils.setOrientation(getActivity(), 1);
		return super.onBackPressed();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventPlayStatus status) {
		if (EventPlayStatus.CHANGED.equals(status)) {
			ViewUtils.hideWhen(findViewById(2131755299), true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEventMainThread(EventPlayback playback) {
		// Only TriggerVideoLog events act here, and only while the fragment is valid.
		if (isFragmentValid() && playback instanceof EventPlayback.TriggerVideoLog) {
			// Logged against the cached playable and the screen's menu id.
			PlaybackLogManager.getInstance().set(currentPlayable, mMenuId);
		}
	}

	@Override
	public void performFetchError(VolleyError error) {
		super.performFetchError(error);
		if (isFragmentValid()) {
			 updateUi(null);
		}
	}

	/**
	 * Both paths first hook the title layout listener, hide the banner image and request the
	 * banner. A response with a body fills the header and may schedule the pager; otherwise a
	 * reduced header is drawn from the playlist's current item.
	 */
	private void updateUi(MelonTvVdoInformRes response) {
		LogU.d(TAG, "updateUi response: "+response);


		// The listener fires fitTitleHeight on the next title layout, and fitTitleHeight removes
		// it again, so it runs once per call.
		titleView.setOnLayoutListener(layoutListener);
		// Kept hidden until the banner request answers with a body; the banner listener shows it
		// then.
		ViewUtils.hideWhen(mBottomHeaderView.findViewById(R.id.iv_equalizer), true);
		requestAppBannerList();

		if (response != null && response.response != null) {
			final MelonTvVdoInformRes.RESPONSE.MV mv = response.response.mv;
			if (mv != null) {
				artistList = mv.artistList;

				// 영상 설명
				TextView tvMovieArtist =  (TextView)findViewById(R.id.tv_movie_artist);
				TextView tvMovieDesc =  (TextView)findViewById(R.id.tv_movie_desc);
				ViewUtils.setText(tvMovieArtist, mv.getMvTitle());
				// A live stream with a non-empty live description shows that; otherwise the
				// regular video description is shown.
				String description = mv.isLiveStreaming && !TextUtils.isEmpty(mv.liveDesc) ? mv.liveDesc : mv.mvDesc;
				ViewUtils.setText(tvMovieDesc, description);
				// The unfold button toggles the description between visible and hidden.
				ViewUtils.setOnClickListener(findViewById(R.id.iv_video_unfold), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						View descView = findViewById(R.id.tv_movie_desc);
						if (descView != null) {
							ViewUtils.showWhen(descView, descView.getVisibility() != View.VISIBLE);
						}
					}
				});


				ViewUtils.setText(titleView, mv.getMvTitle());

	            ViewUtils.showWhen(mBottomHeaderView.findViewById(R.id.tag_19), mv.isAdult);
				ViewUtils.showWhen(mBottomHeaderView.findViewById(R.id.tv_fan), true);
	            ViewUtils.setOnClickListener(mBottomHeaderView.findViewById(R.id.tv_fan), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(DEBUG)LogU.d(TAG, "onClick: isFan ? "+isFan);
						requestFanToggle(!isFan);
					}
				});

				// 아티스트 명 설정
				TextView artistName = (TextView)mBottomHeaderView.findViewById(R.id.tv_artist_name);
				if (mv.artistList != null) {
					int size = mv.artistList.size();
					// With several artists, the first name and the count of the others fill the
					// format string: three artists give the first name and 2. One artist shows
					// just the name, an empty list leaves the text unchanged, and a null list
					// falls back to the representative artist.
					if (size > 1) {
						ViewUtils.setText(artistName, String.format(getString(R.string.mv_artist_holder), mv.getArtistName(0), size - 1));
					} else if(size>0) {
						ViewUtils.setText(artistName, mv.getArtistName(0));
					}
				} else if (mv.repArtist != null) {
					ViewUtils.setText(artistName, mv.repArtist.artistName);
				}

				// 앨범이미지 설정
				BorderImageView albumImage = (BorderImageView) mBottomHeaderView.findViewById(R.id.iv_album_image);
				// Starts with the placeholder image; Glide replaces it with a circle-cropped
				// artist image only when the representative artist has an image URL.
				albumImage.setBorderWidth(0);
				albumImage.setImageResource(R.drawable.noimage114);
				if (albumImage != null && mv.repArtist != null && !TextUtils.isEmpty(mv.repArtist.artistImg)) {
					Glide.with(albumImage.getContext())
			        .load(mv.repArtist.artistImg).bitmapTransform(new CropCircleTransformation(albumImage.getContext())).into(albumImage);
				}

				// Image and name share one listener: one artist opens that artist's page directly,
				// several show a selection popup.
				View.OnClickListener moveClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (VideoInfoFragment.this.artistList != null) {
							showArtistSelection(artistList);
						} else {
							if(DEBUG)LogU.d(TAG, "vdoInformRes.response.mv.artistList is null");
						}
					}
				};

				ViewUtils.setOnClickListener(mBottomHeaderView.findViewById(R.id.layout_image), moveClickListener);
				ViewUtils.setOnClickListener(mBottomHeaderView.findViewById(R.id.tv_artist_name), moveClickListener);

				// Asks for the fan state of the ids ProtocolUtils collects from artistList.
				String artistIds = ProtocolUtils.getArtistIds((List<ArtistList>)artistList).toString();
				requestArtistFanState(artistIds);

				// updateFanButton dereferences this view.
				mTvBecomeFan = (TextView)findViewById(R.id.tv_become_fan);
				ViewUtils.setOnClickListener(findViewById(R.id.iv_save_video), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(DEBUG)LogU.d(TAG, "iv_save_video onClick");
					}
				});


	            // VideoSongName Info


	            ViewUtils.showWhen(mBottomHeaderView.findViewById(R.id.songmeta_layout), true);

	            View songInfoArea = mBottomHeaderView.findViewById(R.id.layout_song_info);
	            // The song info area appears only when the issue date, like count and view count
	            // are all non-empty; each row below is also shown or hidden on its own.
	            boolean shouldShowSongInfo = !TextUtils.isEmpty(mv.issueDate) && !TextUtils.isEmpty(mv.likeCnt) && !TextUtils.isEmpty(mv.viewCnt);
	            ViewUtils.showWhen(songInfoArea, shouldShowSongInfo);

	            TextView tvReleaseDate = (TextView)mBottomHeaderView.findViewById(R.id.tv_release_date);
	            boolean isIssueDate = !TextUtils.isEmpty(mv.issueDate);
	            ViewUtils.showWhen(tvReleaseDate, isIssueDate);
	            ViewUtils.setText(tvReleaseDate, mv.issueDate);

	            TextView tvVideoLikeCount = (TextView)mBottomHeaderView.findViewById(R.id.tv_video_like_count);
	            boolean isLikeCount = !TextUtils.isEmpty(mv.likeCnt);
	            ViewUtils.showWhen(tvVideoLikeCount, isLikeCount);
	            ViewUtils.setText(tvVideoLikeCount, StringUtils.getCountStringTypeC(mv.likeCnt));

	            TextView tvVideoViewCount = (TextView)mBottomHeaderView.findViewById(R.id.tv_video_view_count);
	            boolean isviewCount = !TextUtils.isEmpty(mv.viewCnt);
	            ViewUtils.showWhen(tvVideoViewCount, isviewCount);
	            ViewUtils.setText(tvVideoViewCount, StringUtils.getCountStringTypeC(mv.viewCnt));


	            LinearLayout layoutTags =  (LinearLayout)mBottomHeaderView.findViewById(R.id.layout_tags);
	            // The tag row appears only when there is a program name.
	            ViewUtils.showWhen(layoutTags, !TextUtils.isEmpty(mv.progName));
	            ViewUtils.setText((TextView)mBottomHeaderView.findViewById(R.id.tv_program_name), mv.progName);
	            ViewUtils.setOnClickListener(layoutTags, new View.OnClickListener() {

	                @Override
	                public void onClick(View v) {
	                    if(DEBUG)LogU.d(TAG, "VideoSongInfoArea  onClick, programName : " + mv.progName);
	                }
	            });
			}

			// The story list is refreshed for any response with a body, even if it has no video
			// block.
			updateStoryList(response.response.storyList);

			// Posts a relayout of the bottom header now that its contents changed.
			postUiMessage("updateUi() make header");
			mChannelSeq = response != null && response.response != null ? response.response.bbsChannelSeq : "";

			// The pager is built only when a channel exists; otherwise tabs and pager stay hidden
			// as onFetchStart left them.
			if (!TextUtils.isEmpty(mChannelSeq)) {
				postPagerUpdate();
			}

		} else {

            LogU.d(TAG, "invalid response");

            // This local currentPlayable shadows the field and is read straight from the playlist.
            final Playlist playlist = getPlaylist();
            final Playable currentPlayable = playlist.getCurrent();
            if (currentPlayable != null && (currentPlayable.isTypeOfMv() || currentPlayable.isTypeOfAztalkMv())) {
                // The title falls back to the song name when the playable has no video name.
                final String not_exist_mvname = !TextUtils.isEmpty(currentPlayable.getMvname()) ? currentPlayable.getMvname() : currentPlayable.getSongName();
                ViewUtils.setText(titleView, not_exist_mvname);

	            ViewUtils.showWhen(mBottomHeaderView.findViewById(R.id.tag_19), currentPlayable.isAdult());

				ViewUtils.hideWhen(mBottomHeaderView.findViewById(R.id.tv_fan), true);
				ViewUtils.hideWhen(mBottomHeaderView.findViewById(R.id.layout_song_info), true);
				ViewUtils.hideWhen(mBottomHeaderView.findViewById(R.id.layout_story), true);
				ViewUtils.hideWhen(mBottomHeaderView.findViewById(R.id.layout_tags), true);
				ViewUtils.hideWhen(mBottomHeaderView.findViewById(R.id.songmeta_layout), true);
				// Clearing the channel and artists means no pager is built, and fan toggles and
				// artist selection do nothing.
				mChannelSeq = null;
				artistList = null;
				// 텍스트 상태 업데이트
				postUiMessage("updateUi() info null");
            } else {
                LogU.d(TAG, "invalid mv");
            }
		}
	}

	/**
	 * Removes any queued relayout first, so several calls in one pass cause a single bottom-header
	 * relayout.
	 */
	private void postUiMessage(String msg) {
		if (uiHandler.hasMessages(MSG_LOG_UPDATE)) {
			uiHandler.removeMessages(MSG_LOG_UPDATE);
		}

        Message message = uiHandler.obtainMessage(MSG_LOG_UPDATE, msg);
		uiHandler.sendMessage(message);
	}

	/**
	 * Requests one promotion banner ("1" row) for this video under menu code VIDEO, and does
	 * nothing without a playable. The response stores the banner and toggles headerImage; errors
	 * are only logged.
	 */
	private void requestAppBannerList() {
		if (currentPlayable == null) {
			LogU.w(TAG, "requestAppBannerList() invalid playable");
			return;
		}
		LogU.d(TAG, "requestAppBannerList()");
		AppBanerListReq.ParamInfo info = new AppBanerListReq.ParamInfo();
		info.bannerType = AppBanerListReq.BannerType.MM_PROMO_DTL.getValue();
		info.contsType = ContsTypeCode.MV.code();
		info.contsId = currentPlayable.getMvid();
		info.menuCode = "VIDEO";
		info.rowsCnt = "1";

		RequestBuilder.newInstance(new AppBanerListReq(getContext(), info, 0)).tag(TAG)//
				.listener(new Response.Listener<AppBanerListRes>() {
					@Override
					public void onResponse(AppBanerListRes response) {
						if (!isFragmentValid() || response == null) {
							return;
						}
						bannerResponse = response.response;
						ViewUtils.showWhen(headerImage, bannerResponse != null);
						performFetchCompleteOnlyViews();
					}
				})//
				.errorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(DEBUG) LogU.d(TAG, "requestAppBannerList() onErrorResponse = " + error);
					}
				}).request();
	}

	// title 줄 수에 맞춰 높이 조정
	private void fitTitleHeight() {
        // Sets the height to line count times line height plus vertical padding, so two 40px lines
        // with 10px padding top and bottom give 100px. It then unhooks the listener so the fit is
        // not repeated.
        titleView.requestLayout();
        int lineCount = titleView.getLineCount();
        int lineHeight = titleView.getLineHeight();
        ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
        titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleParams.height = lineCount * lineHeight + titleView.getPaddingTop() + titleView.getPaddingBottom();
        titleView.requestLayout();
        mBottomHeaderView.requestLayout();

        postUiMessage("updateUi() titile setText");

        if(titleView!=null){
            titleView.setOnLayoutListener(null);
        }
    }

	/**
	 * Hooked onto the title by updateUi; runs fitTitleHeight only while the fragment is valid.
	 */
	private MelonTextView.OnLayoutListener layoutListener = new MelonTextView.OnLayoutListener() {
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if(isFragmentValid()){
                fitTitleHeight(); 
            }
        }     
    };


	/**
	 * Shows and clears the story container, then adds a row for the first story only. A null or
	 * empty list leaves the container visible and empty.
	 */
	private void updateStoryList(ArrayList<MelonTvVdoInformRes.RESPONSE.STORYLIST> storyList) {

		ViewUtils.showWhen(mBottomHeaderView.findViewById(R.id.layout_story), true);
		LinearLayout layoutStory = (LinearLayout) mBottomHeaderView.findViewById(R.id.layout_story);
		layoutStory.removeAllViews();
		if (storyList == null || storyList.isEmpty()) {
			return;
		}

		final MelonTvVdoInformRes.RESPONSE.STORYLIST story = storyList.get(0);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View convertView = inflater.inflate(R.layout.video_info_ui_story, layoutStory, false);
		TextView textStory = (TextView) convertView.findViewById(R.id.tv_story);

		ViewUtils.setText(textStory, story.storyTitle);
		ViewUtils.setOnClickListener(textStory, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(DEBUG) LogU.d(TAG, "story onClick: " + story.storyTitle);
			}
		});

		layoutStory.addView(convertView);
	}

	/**
	 * Only for logged-in users. Asks the server for the "fan" field of artist content, then stores
	 * the answer in isFan and redraws the button; errors are only logged.
	 */
	private void requestArtistFanState(String artistId) {
		if (!isLoginUser()) {
			return;
		}
		final UserActionsReq.Params params = new UserActionsReq.Params();
		params.fields = "fan";
		params.contsTypeCode = ContsTypeCode.ARTIST.code();
		params.contsId = artistId;

		RequestBuilder.newInstance(new UserActionsReq(getContext(), params)).tag(TAG)//
				.listener(new Response.Listener<UserActionsRes>() {
				        @Override
						public void onResponse(UserActionsRes response) {
							if (response != null && response.response != null && response.response.fanYn != null) {
						        if(DEBUG) LogU.d(TAG, "isFan ======== " + response.response.fanYn);
								VideoInfoFragment.this.isFan = response.response.fanYn.equalsIgnoreCase("Y");
								updateFanButton(isFan);
							}
						}
					})//
				.errorListener(new Response.ErrorListener() {
					        @Override
							public void onErrorResponse(VolleyError error) {
						        if(DEBUG) LogU.d(TAG, "onErrorResponse = " + error);
							}
					}).request();
	}

	/**
	 * An empty or null list only logs, several artists open the popup through setArtistList, and a
	 * single artist opens its page directly.
	 */
	private void showArtistSelection(ArrayList<ArtistList> artistList) {
		if (artistList == null || artistList.isEmpty()) {
	        LogU.d(TAG, "artist list is null");
	        return;
		}

		if (artistList.size() > 1) {
			setArtistList(artistList);
		} else {
			final ArtistList selectArtist = artistList.get(0);
			showArtistInfoPage(selectArtist.artistId);
		}
	}

	/**
	 * Acts on the first artist only; the parameter is the requested state, but isFan and the
	 * button follow the server's fanYn reply, not the request.
	 */
	private void requestFanToggle(boolean isFan) {

		if (artistList == null || artistList.isEmpty()) {
			return;
		}

		final String artistId = artistList.get(0).artistId;

		runTaskOfArtistMyFan(artistId, ContsTypeCode.ARTIST.code(), isFan, artistList.get(0).menuId, new Response.Listener<UserActionsRes>() {
        
			@Override
			public void onResponse(UserActionsRes response) {
				if (response != null && response.response != null && response.response.fanYn != null) {
			        if(DEBUG) LogU.d(TAG, "toggleFanClick isFan ======== " + response.response.fanYn + ", artistId: " + artistId);
					VideoInfoFragment.this.isFan = response.response.fanYn.equalsIgnoreCase("Y");
					updateFanButton(VideoInfoFragment.this.isFan);
				}
			}
		});
	}

	@Override
	public void onResume() {
		
		super.onResume();
		// 현재 재생중인 비디오가 없으면 프래그먼트 종료
		if(!shouldOnResume()) {
			performBackPress();
			return;
		}
		
		LogU.d(TAG, "onResume() - mPlayableObserver is registed");
		getActivity().getContentResolver().registerContentObserver(ContentUris2.PLAYABLE_URI, true, playableObserver);
		
		if (fullscreen) {
			fullscreen = false;
			fullscreenVideoContainer();
		} else {
			expandVideoContainer();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		landingIndex = getCurrentTabIndex();
		try {
		    LogU.d(TAG, "onPause() - mPlayableObserver is unregisted");
		    getActivity().getContentResolver().unregisterContentObserver(playableObserver);
		} catch (Exception e) {
		    e.printStackTrace();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putInt(ARG_LANDING_INDEX, getCurrentTabIndex());
			outState.putInt(ARG_TRANSLATION_HEIGHT, translationHeight);
			outState.putInt(ARG_SCROLL_Y, mLastScrollY);
			outState.putBoolean("argFullscreen", fullscreen);
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			updateScrollChildFragment(getCurrentTabIndex());
		}
		scrollState = newState;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int scrollY) {
		if (pageScrollState == ViewPager.SCROLL_STATE_IDLE) {
			translationHeight = -1 * Math.min(scrollY, getHeaderTranslationHeight());
			updateTranslation();
			updateHeaderRatio(getTranslationRatio());
			mLastScrollY = scrollY;
		}
	}

	/**
	 * Stores the list and shows the artist popup; a tapped row opens the page of the artist at
	 * that position.
	 */
	private void setArtistList(ArrayList<ArtistList> artistList) {
		if (artistList != null) {
			this.artistList = artistList;
			showMultiArtistPopup(artistList, null, 2, false, null, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					showArtistInfoPage(artistList.get(position).artistId);
				}
			});
		}
	}

	// 팬 버튼 업데이트
	private void updateFanButton(boolean isFan) {
		if (!isFan) {
			mTvBecomeFan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pt_fan, 0, 0, 0);
			mTvBecomeFan.setText(R.string.video_become_fan);
		} else {
			mTvBecomeFan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pt_fanning, 0, 0, 0);
			mTvBecomeFan.setText(R.string.video_fanning);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	    LogU.d(TAG, "onViewCreated()");
		super.onViewCreated(view, savedInstanceState);
		mEmptyView = findViewById(R.id.empty_guide_layout);
		if (mEmptyView != null) {
			mEmptyView.setVisibility(View.GONE);
		}
		// getTitleHeight returns 0 here, so the title adds nothing to header offsets.
		titleHeight = getTitleHeight();
		mTranslationContainer = (TranslationView) findViewById(R.id.layout_translation);

		mTopContainer = (FrameLayout) findViewById(R.id.container_content);
		mBottomContainer = (FrameLayout) findViewById(R.id.layout_info);

		mTabContainer = (FrameLayout) findViewById(R.id.layout_title);
		topHeaderHeight = getTopHeaderHeight();
		bottomHeaderHeight = getBottomHeaderHeight();
		// 헤더부분 생성
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mTopHeaderView = createTopHeaderView(inflater);
		if (mTopHeaderView != null) {
			// The top header gets the fixed parallax height.
			mTopContainer.addView(mTopHeaderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeaderHeight));
		}

		mBottomHeaderView = createBottomHeaderView(inflater);

		if (mBottomHeaderView != null) {
			mBottomContainer.addView(mBottomHeaderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			titleView = (MelonTextView) mBottomHeaderView.findViewById(R.id.tv_title);
			headerImage = (ImageView) mBottomHeaderView.findViewById(R.id.iv_equalizer);
		}

		mPager = (ViewPager) findViewById(R.id.viewpager);
		// Listening to page changes keeps pageScrollState current, and listening to tab selection
		// lets onAfterSelected re-sync the header.
		mTabIndicator = new FixedTabLayout(getActivity());
		mTabIndicator.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.transparent));
		mTabIndicator.setUnderlineColor(ColorUtils.getColor(getContext(), R.color.white50_a));
		mTabIndicator.setOnPageChangeListener(this);
		mTabIndicator.setTabIndicatorListener(this);

		mTabContainer.addView(mTabIndicator, ViewGroup.LayoutParams.MATCH_PARENT, getTabHeight());

		tabHeight = getTabHeight();

		// Places the containers using translationHeight, which onRestoreInstanceState may already
		// have set.
		initTranslationHeight();
		bindLikeCountView();
	}

	private float getTranslationRatio() {
		// |translationHeight| divided by the slide range, clamped to 0..1; an offset of -120 over
		// a 300px range gives 0.4.
		return Math.max(Math.min((float) Math.abs(translationHeight) / (float) getHeaderTranslationHeight(), 1f), 0);
	}

	

	// 좋아요 상태 뷰를 플레이어 컨트롤러에 등록
	private void bindLikeCountView() {
		// Registers the like-count text with the player controller under key 21, then calls
		// updateAll so it shows the current state at once.
		final PlayerController playerController = getPlayerController();
		if (playerController != null) {
			playerController.addView(21, StateView.getView(findViewById(R.id.tv_video_like_count)));
			playerController.updateAll("viewsetup");
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		pageScrollState = state;
	}

	@Override
	public boolean onBeforeSelected(AbsTabIndicatorLayout tabIndicatorLayout, int index) {
		return false;
	}

	@Override
	public boolean onAfterSelected(AbsTabIndicatorLayout tabIndicatorLayout, int index) {
		LogU.d(TAG, "onAfterSelected() index:" + index);
		if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
			updateScrollChildFragment(-1);
		}
		if(tabIndicatorLayout.getCurrentItem()!=mPager.getCurrentItem()) {
			LogU.d(TAG, "onAfterSelected() incorrect position");
			tabIndicatorLayout.setCurrentItem(tabIndicatorLayout.getCurrentItem());
		}
		return false;
	}

	@Override
	public boolean onBeforeReSelected(AbsTabIndicatorLayout tabIndicatorLayout, int index) {
		return false;
	}

	@Override
	public boolean onAfterReSelected(AbsTabIndicatorLayout tabIndicatorLayout, int index) {
		return false;
	}

	/**
	 * 레이아웃 내부 그리기를 해야하는 경우 오버라이드
	 */
	protected View createBottomHeaderView(LayoutInflater inflater) {
		View convertView;
		convertView = inflater.inflate(R.layout.video_info_ui, mBottomContainer, false);
		ImageView artistImage = (ImageView) convertView.findViewById(2131756068);
		ViewUtils.setDefaultImage(artistImage, ScreenUtils.dipToPixel(getContext(), 37.0f), true);
		return convertView;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
			postTranslationMessage(false);
		}
		if (DEBUG)
			LogU.d(TAG, "onConfigurationChanged: " + (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE));
	}

	/**
	 * Drops a queued parallax update, then sends a new one either now or after 50ms.
	 */
	private void postTranslationMessage(boolean delay) {
		if (uiHandler.hasMessages(MSG_TRANSLATION_UPDATE)) {
			uiHandler.removeMessages(MSG_TRANSLATION_UPDATE);
		}

		if (delay) {
			uiHandler.sendEmptyMessageDelayed(MSG_TRANSLATION_UPDATE, 50);
		} else {
			uiHandler.sendEmptyMessage(MSG_TRANSLATION_UPDATE);

		}
	}
	@Override
	protected boolean onFetchStart(FetchType type, FetchParam param, String reason) {
		LogU.d(TAG, "onFetchStart() reason: " + reason);

		boolean prepared = true;
		ViewUtils.hideWhen(mTabContainer, prepared);
		ViewUtils.hideWhen(mPager, prepared);
		// 비디오 상태 체크


        final Playlist playlist = Playlist.getVideos();
        if (playlist != null && !playlist.isEmpty()) {
            currentPlayable = playlist.getCurrent();
        }

        if (currentPlayable == null || TextUtils.isEmpty(currentPlayable.getMvid())) {
            LogU.d(TAG, "onFetchStart() no videoId");
            updateUi(null);
            return false;
        }

		MelonTvVdoInformReq.Params params = new MelonTvVdoInformReq.Params();
		params.mvId = currentPlayable.getMvid();
        params.isLive = currentPlayable.isOnAir();

		RequestBuilder.newInstance(new MelonTvVdoInformReq(getContext(), params)).tag(TAG)//
				.listener(new Response.Listener<MelonTvVdoInformRes>() {
					@Override
					public void onResponse(MelonTvVdoInformRes response) {
						if (DEBUG)
							LogU.d(TAG, "onFetchStart() onResponse: " + response);

						if (prepareFetchComplete(response)) {
							vdoInformRes = response;
							updateUi(vdoInformRes);
						}
					}
				}).errorListener(mResponseErrorListener) // main error
				.request();

		return true;
	}

	protected int getBottomHeaderHeight() {
		if (mBottomContainer != null) {
		    // measure(0, 0) uses UNSPECIFIED in both directions, so the result is the content's
		    // natural height; it is 0 when the container is absent.
		    mBottomContainer.measure(0, 0);
			int height = mBottomContainer.getMeasuredHeight();
			if (DEBUG)
				LogU.d(TAG, "getBottomHeaderHeight() " + height);
			return height;
		} else {
			return 0;
		}
	}

	/**
	 * 레이아웃 내부 그리기를 해야하는 경우 오버라이드
	 */

	protected View createTopHeaderView(LayoutInflater inflater) {
		return null;
	}

	protected int getTitleHeight() {
		return 0;
	}
	protected int getTabHeight() {
		return this.getResources().getDimensionPixelSize(R.dimen.layout_item_default_height);
	}

	/**
	 * How far the header moves before the top container starts moving back; updateTranslation
	 * counter-shifts it beyond this.
	 */
	protected int getTopHeaderTranslationHeight() {
		return topHeaderHeight - titleHeight;
	}

	@Override
	public int getHeaderTranslationHeight() {

		return titleHeight + bottomHeaderHeight;
	}

	@Override
	public int getHeaderHeight() {
		return titleHeight + topHeaderHeight + bottomHeaderHeight + tabHeight;
	}

	protected int getTopHeaderHeight() {
		return getActivity() == null ? 0 : getActivity().getResources().getDimensionPixelSize(R.dimen.parallax_fixed_height);
	}

	@Override
	public int getFixedHeight() {
		return topHeaderHeight + tabHeight;
	}

	@Override
	public final int getTranslationPosition() {
		return translationHeight;
	}

	protected void updateHeaderRatio(float ratio) {

	}

	/**
	 * Re-measures the top and bottom header heights, applies them and the tab height to the
	 * container LayoutParams, then re-applies the offsets and tells the children.
	 * MSG_TRANSLATION_UPDATE runs it after posting.
	 */
	protected final void updateParallaxHeaderView(String tag) {
		if (DEBUG)
		    LogU.d(TAG, "updateParallaxHeaderView() " + tag);

		topHeaderHeight = getTopHeaderHeight();
		bottomHeaderHeight = getBottomHeaderHeight();

		if (mTopContainer != null && mTopHeaderView != null) {
			ViewGroup.LayoutParams params = mTopContainer.getLayoutParams();
			params.height = topHeaderHeight;

			params = mTopHeaderView.getLayoutParams();
			params.height = topHeaderHeight;
			mTopContainer.requestLayout();
		}
		if (mBottomContainer != null && mBottomHeaderView != null) {
			mBottomContainer.requestLayout();
		}
		if (mTabIndicator != null) {
			ViewGroup.LayoutParams params = mTabIndicator.getLayoutParams();
			params.height = tabHeight;
			mTabIndicator.requestLayout();
		}

		if (mTranslationContainer != null) {
			mTranslationContainer.setMinHeaderHeight(getHeaderTranslationHeight());
			ViewGroup.LayoutParams params = mTranslationContainer.getLayoutParams();
			params.height = getHeaderHeight();
			mTranslationContainer.requestLayout();
		}

		updateTranslation();
		updateHeaderHeight();

	}

	/**
	 * Sends translationHeight to every child fragment that implements ParallaxScrollListener, on
	 * any tab; it does nothing without a fragment list.
	 */
	protected final void updateScrollChildFragment(final int index) {
		// ParallaxScrollListener 를 구현한 자식 Fragment 에 현재 스크롤 위치를 전달한다.
		FragmentManager fm = getChildFragmentManager();
		if (fm == null) {
			return;
		}
		List<Fragment> fList = fm.getFragments();
		if (fList == null) {
			return;
		}
		int count = fList.size();
		for (int i = 0; i < count; i++) {
			Fragment f = fList.get(i);
			if (f instanceof ParallaxScrollListener) {
				((ParallaxScrollListener) f).onUpdateScroll(translationHeight);
			}
		}
	}

	/**
	 * Tells each parallax child to re-read the header sizes after updateParallaxHeaderView changed
	 * them.
	 */
	protected final void updateHeaderHeight() {
		FragmentManager fm = getChildFragmentManager();
		if (fm == null) {
			return;
		}
		List<Fragment> fList = fm.getFragments();
		if (fList == null) {
			return;
		}

		for (Fragment f : fList) {
			if (f instanceof ParallaxScrollListener) {
				((ParallaxScrollListener) f).onUpdateParallaxHeader();
			}
		}
	}

	private void initTranslationHeight() {
	    LogU.d(TAG, "initTranslationHeight()");
		if (Math.abs(translationHeight) >= 0) {
			updateTranslation();
		}
	}

	/**
	 * Shifts the whole block by translationHeight; past the top range the top container moves back
	 * down. With a 200px top range, -250 moves it down 50px. The bottom container and tabs stack
	 * beneath at fixed offsets.
	 */
	private void updateTranslation() {
		float translation = Math.abs(translationHeight);
		int topHeight = getTopHeaderTranslationHeight();
		mTranslationContainer.setTranslationY(translationHeight);
		mTopContainer.setTranslationY(translation > topHeight ? translation - topHeight : 0);
		mBottomContainer.setTranslationY(titleHeight + topHeaderHeight);
		mTabContainer.setTranslationY(titleHeight + topHeaderHeight + bottomHeaderHeight);
		
		
	}

	/**
	 * One tab per title in video_info_titles, indexed in array order, all sharing text size, color
	 * and background.
	 */
	private ArrayList<TabInfo> createTabInfos() {
		ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
		String[] titles = getResources().getStringArray(R.array.video_info_titles);
		ColorStateList defaultColor = ContextCompat.getColorStateList(getContext(), R.color.bg_grey_text_color);
		for (int i = 0; i < titles.length; i++) {
			TabInfo tabInfo = new TabInfoBuilder().setTitle(titles[i])//
					.setIndex(i)//
					.setTitleTextSize(14.0f)//
					.setTextColor(defaultColor)//
					.setBackgroundResId(R.drawable.bg_video_tab_line)//
					.build();
			tabInfos.add(tabInfo);
		}
		return tabInfos;
	}

	/**
	 * Posted rather than called directly, so the pager is rebuilt after updateUi returns; a
	 * pending rebuild is dropped so only one runs.
	 */
	private void postPagerUpdate() {
		if (uiHandler.hasMessages(MSG_PAGER_UPDATE)) {
			uiHandler.removeMessages(MSG_PAGER_UPDATE);
		}
		uiHandler.sendEmptyMessage(MSG_PAGER_UPDATE);
	}

	/**
	 * Does nothing when the fragment is invalid or there is no channel. Each call makes a new
	 * adapter and fresh child fragments, and the offscreen limit equals the page count, so with
	 * three titles all three pages stay alive. The comment count on tab 2 is then refreshed and
	 * the landing tab selected.
	 */
	private void updatePagerItem() {
		if (!isFragmentValid()) {
			return;
		}
		LogU.d(TAG, "updatePagerItem() mChannelSeq:"+mChannelSeq);
		if (!TextUtils.isEmpty(mChannelSeq)) {
			ViewUtils.showWhen(mTabContainer, true);
			ViewUtils.showWhen(mPager, true);
			ArrayList<TabInfo> tabInfos = createTabInfos();
			mPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), createFragments(tabInfos));
			mPager.setOffscreenPageLimit(mPagerAdapter.getCount());
			mPager.setAdapter(mPagerAdapter);
			mTabIndicator.setViewPager(mPager);
			
            if (currentPlayable != null) {
                CmtHelper.updateCommentCount(getContext(), mTabIndicator, 2, StringUtils.getNumberFromString(mChannelSeq), currentPlayable.getMvid());
            }

			if (mPagerAdapter.getCount() > landingIndex) {
				mPager.setCurrentItem(landingIndex);
			}
		}
	}

    @Override
    public final void updateMiniPlayer() {

    }
}
