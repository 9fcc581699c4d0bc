/*
 * Runs the playlist screen of the player: a collapsing app bar, a tab strip over a ViewPager of
 * per-kind playlist fragments, and a row of playback controls. onViewCreated calls bindViews,
 * which registers the control views with the player controller and then calls setupPager to build
 * the tabs and select the landing tab. Playlist changes arrive from a content observer (registered
 * from onStart to onStop), from child tabs through OnPlaylistChanged, and from EventBus events.
 * All of them are funnelled through UiHandler messages, so that only the latest pending refresh
 * runs. mLandingPlaylistId decides which tab is shown and is kept across instance state under
 * "argPlaylistId". Edit mode hides the tabs and controls and stops swiping until releaseEditMode
 * undoes it.
 */
package com.brametro.melon.player.playlist;

import android.content.res.ColorStateList;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.NonSwipeableViewPager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brametro.melon.R;
import com.brametro.melon.adapters.TabPagerAdapter;
import com.brametro.melon.constants.ContentUris;
import com.brametro.melon.custom.CheckableImageView;
import com.brametro.melon.custom.RepeatingImageButton;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.custom.tablayout.ScrollTabLayoutPlayList;
import com.brametro.melon.custom.tablayout.TabInfo;
import com.brametro.melon.equalizer.MelonEqualizer;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback.ServiceBound;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.fragments.OnTabInfoChangedListener;
import com.brametro.melon.playback.MelonRadioPlaylist;
import com.brametro.melon.playback.NowPlaylistPlaylist;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.PlayerController;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.playback.StateView;
import com.brametro.melon.player.FragmentPlayerController;
import com.brametro.melon.player.PlayerBaseFragment;
import com.brametro.melon.popup.ContextListPopup;
import com.brametro.melon.types.ContextItemInfo;
import com.brametro.melon.types.ContextItemTitle;
import com.brametro.melon.types.ContextItemType;
import com.brametro.melon.utils.ContextListItemBuilder;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MelonPlaylistFragment extends PlayerBaseFragment implements AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener,
		OnTabInfoChangedListener, OnPlaylistChangeListener {
	public static final String TAG = "MelonPlaylistFragment";
	private static final boolean DEBUG = false; 

	/**
	 * Pager positions of the tabs. makeTabFragment builds the fragment for each position, and
	 * onPageSelected maps a position back to a playlist id.
	 */
	public static final int INDEX_MUSIC = 0;
	public static final int INDEX_PLAYLIST = 1;
	public static final int INDEX_VIDEO = 2;
	public static final int INDEX_RADIO = 3;
	public static final int INDEX_EDU = 4;

	/**
	 * Same values as INDEX_PLAYLIST, INDEX_VIDEO and INDEX_RADIO, so either name refers to the
	 * same pager position.
	 */
	private static final int TAB_PLAYLIST = 1;
	private static final int TAB_VIDEO = 2;
	private static final int TAB_RADIO = 3;

	/**
	 * Created in the constructor, registered in onStart and unregistered in onStop, so playlist
	 * content changes are only observed while the fragment is started.
	 */
	private ContentObserver playlistObserver;
	private ImageView mStatusIcon;
	private TextView mTitleText;
	private View mTabLayoutContainer;
	private View mControllerContainer;
	private ImageView mHeaderImage;
	private ImageView mEditButton;
	private ImageView mMenuButton;
	private View mEditDoneButton;
	private View mMoreButton;
	private ImageView mRepeatView;
	private ImageView mPlaylistIcon;
	private CheckableImageView mToggleButton;
	private ImageView mShuffleToggle;
	private RepeatingImageButton mPrevButton;
	private RepeatingImageButton mNextButton;
	private ScrollTabLayoutPlayList mTabLayout;
	private ViewPager mViewPager;
	private TabPagerAdapter mPagerAdapter;

	protected AppBarLayout mAppBarLayout;
	protected CoordinatorLayout mCoordinatorLayout;

	/**
	 * Set by setEditMode and cleared by releaseEditMode. onBackPressed checks it to turn Back into
	 * an edit-done action.
	 */
	private boolean mEditMode = false;
	/**
	 * Assigned only in setEditMode. Both the edit-done button and Back in edit mode call it, so it
	 * must be set before mEditMode becomes true.
	 */
	private  TitleBar.EditDoneListener mEditDoneListener;

	protected int mLastY;
	/**
	 * How far the app bar has collapsed, as a fraction of the title bar area's height, clamped to
	 * at most 1; written by onOffsetChanged.
	 */
	protected float mOffsetRatio;

	/**
	 * -1 means no landing tab has been chosen yet, so updatePagerItem takes the playing playlist.
	 * Otherwise it holds the id of the tab the user picked or the one restored from saved state.
	 */
	protected int mLandingPlaylistId = -1;

	private UiHandler mUiHandler = new UiHandler(this);

	/**
	 * Holds the fragment only weakly, so messages still queued do not keep a destroyed fragment in
	 * memory. Message 1 refreshes the playlist icon; message 3 refreshes the whole playlist and
	 * then the icon.
	 */
	private static class UiHandler extends Handler {

		private final WeakReference<MelonPlaylistFragment> mFragment;

		public UiHandler(MelonPlaylistFragment fragment) {
			mFragment = new WeakReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			final MelonPlaylistFragment fg = mFragment.get();
			// Messages that arrive after the fragment is gone or no longer valid are dropped
			// rather than touching released views.
			if (fg == null || !fg.isFragmentValid()) {
				return;
			}

			switch (msg.what) {
			case 1:
				fg.updatePlaylistIcon();
				break;

			case 3:
				fg.updatePlaylist();
				fg.updatePlaylistIcon();
				break;

			default:
				break;
			}
		}
	}

	public MelonPlaylistFragment() {
		// The Handler is bound to the looper of the thread that constructs the fragment, so
		// onChange runs there and only posts work to mUiHandler through checkPlaylistChange.
		playlistObserver = new ContentObserver(new Handler()) {

			@Override
			public void onChange(boolean selfChange) {
				checkPlaylistChange();
			}
		};
	}

	/**
	 * Coalesces full refreshes the same way postPlaylistIconUpdate does for message 1. A pending
	 * message 1 is not removed here, even though message 3 also refreshes the icon.
	 */
	private void postPlaylistUpdate() {
		if (mUiHandler.hasMessages(3)) {
			mUiHandler.removeMessages(3);
		}
		mUiHandler.sendEmptyMessage(3);
	}

	private void postPlaylistIconUpdate() {
		// Dropping any pending message 1 before sending a new one makes repeated refresh requests
		// end in a single updatePlaylistIcon() call.
		if (mUiHandler.hasMessages(1)) {
			mUiHandler.removeMessages(1);
		}
		mUiHandler.sendEmptyMessage(1);
	}


	/**
	 * Creates the adapter once, and attaches it to the pager only when it isn't already attached,
	 * so the tab strip is not bound again on later calls. It then marks the tab of the playing
	 * playlist and selects the landing tab. Example: with mLandingPlaylistId -1 and the radio
	 * playlist playing, the landing id becomes the radio id, and both the playing tab and the
	 * selected tab are TAB_RADIO (3). This relies on mTabLayout, which setupPager creates before
	 * calling here.
	 */
	private void updatePagerItem() {
		LogU.d(TAG, "updatePagerItem() mLandingPlaylistId:"+mLandingPlaylistId);
		if (!isFragmentValid()) {
			return;
		}
		if (mPagerAdapter == null) {
			mPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), makeFragments(makeTabInfos()));
		}

		if (mViewPager != null) {
			if (mViewPager.getAdapter() != mPagerAdapter) {
				mViewPager.setAdapter(mPagerAdapter);
				if (mTabLayout != null) {
					mTabLayout.setViewPager(mViewPager);
				}
			}
		}

		int currentPlaylistId = -1;
		int currentTabIndex = -1;
		int landingTabIndex = -1;

		// A null current playlist leaves the id at -1, which falls to the default branch and maps
		// to INDEX_MUSIC.
		Playlist currentPlaylist = Player.getCurrentPlaylist();
		if (currentPlaylist != null) {
			currentPlaylistId = currentPlaylist.getId();
		}
		// map the playing playlist id to its tab index
		switch (currentPlaylistId) {
		case Playlist.PLAYLIST_ID_VIDEO:
			currentTabIndex = TAB_VIDEO;
			break;
		case Playlist.PLAYLIST_ID_MELONRADIO:
			currentTabIndex = TAB_RADIO;
			break;
		case Playlist.PLAYLIST_ID_PLAYLIST:
			currentTabIndex = TAB_PLAYLIST;
			break;
		case Playlist.PLAYLIST_ID_EDU:
			currentTabIndex = INDEX_EDU;
			break;
		default:
			currentTabIndex = INDEX_MUSIC;
			break;
		}

		// Only the first call, or one made after state restored -1, adopts the playing playlist.
		// Later calls keep the tab the user chose in onPageSelected.
		if (mLandingPlaylistId == -1) {
			mLandingPlaylistId = currentPlaylistId;
		}

		// Each branch of both switches assigns a position from 0 to 4, so the two index checks
		// below pass whenever a switch has run.
		switch (mLandingPlaylistId) {
		case Playlist.PLAYLIST_ID_VIDEO:
			landingTabIndex = TAB_VIDEO;
			break;
		case Playlist.PLAYLIST_ID_MELONRADIO:
			landingTabIndex = TAB_RADIO;
			break;
		case Playlist.PLAYLIST_ID_PLAYLIST:
			landingTabIndex = TAB_PLAYLIST;
			break;
		case Playlist.PLAYLIST_ID_EDU:
			landingTabIndex = INDEX_EDU;
			break;
		default:
			landingTabIndex = INDEX_MUSIC;
			break;
		}
		if (currentTabIndex > -1)
			mTabLayout.setPlayingTab(currentTabIndex);
		if (landingTabIndex > -1)
			mTabLayout.setCurrentItem(landingTabIndex);

		// The icon refresh goes through the handler instead of being called directly, so it merges
		// with other pending icon requests.
		postPlaylistIconUpdate();
	}

	/**
	 * Picks the icon from the id of getPlaylist(), which must not be null because it is
	 * dereferenced here. An id with no case, such as video, keeps -1 and hides the icon.
	 * Afterwards it updates the tab strip's playing indicator and calls updateController, which
	 * may change the icon's visibility again.
	 */
	private void updatePlaylistIcon() {
		if (!isFragmentValid()) {
			return;
		}

		int iconResId = -1;
		Playlist playlist = getPlaylist();
		switch (playlist.getId()) {
		case Playlist.PLAYLIST_ID_MUSIC:
			iconResId = 2130839279;
			break;
		case Playlist.PLAYLIST_ID_MELONRADIO:
			iconResId = 2130839281;
			break;
		case Playlist.PLAYLIST_ID_PLAYLIST:
			iconResId = 2130839280;
			break;
		case Playlist.PLAYLIST_ID_EDU:
			iconResId = 2130839278;
			break;
		default:
			break;
		}

		if (iconResId < 0) {
			ViewUtils.hideWhen(mPlaylistIcon, true);
		} else {
			ViewUtils.showWhen(mPlaylistIcon, true);
			mPlaylistIcon.setImageResource(iconResId);
		}

		if (mTabLayout != null) {
			mTabLayout.setPlaying(Player.getInstance().isPlaying(true));
		}
		updateController();
	}

	/**
	 * Order matters here: the controller views are registered before updateController refreshes
	 * them, and setupPager runs last because it needs the views looked up above.
	 */
	private void bindViews() {
		mStatusIcon = (ImageView) this.findViewById(R.id.status_icon);
		mCoordinatorLayout = (CoordinatorLayout) this.findViewById(R.id.coordinatorlayout);
		mAppBarLayout = (AppBarLayout) this.findViewById(R.id.appbar);
		// Registering the fragment here is what drives onOffsetChanged, which keeps mOffsetRatio
		// and the current tab's toolbar position up to date.
		mAppBarLayout.addOnOffsetChangedListener(this);
		mTitleText = (TextView) this.findViewById(R.id.title_textview);
		mTitleText.setText(R.string.title_playlist);
		mTabLayoutContainer = this.findViewById(R.id.fragment_tab_container);
		mControllerContainer = this.findViewById(R.id.controller_container);
		mHeaderImage = (ImageView) this.findViewById(R.id.header_image);

		mEditButton = (ImageView) this.findViewById(R.id.edit);
		mMenuButton = (ImageView) this.findViewById(R.id.menu_button);
		mEditDoneButton = this.findViewById(R.id.edit_done);
		mMoreButton = this.findViewById(R.id.more_button);

		mRepeatView = (ImageView) this.findViewById(R.id.repeat);
		mPlaylistIcon = (ImageView) this.findViewById(R.id.playerDuration);
		mToggleButton = (CheckableImageView) this.findViewById(R.id.toggle_button);
		ViewUtils.showWhen(this.findViewById(R.id.toggle_button_container), false);
		ViewUtils.showWhen(mMoreButton, true);
		mShuffleToggle = (ImageView) this.findViewById(R.id.shuffle);
		mPrevButton = (RepeatingImageButton) this.findViewById(R.id.prev_button);
		mNextButton = (RepeatingImageButton) this.findViewById(R.id.next_button);

		// The three buttons share one listener, which dispatches on the view id.
		ViewUtils.setOnClickListener(mEditButton, mClickListener);
		ViewUtils.setOnClickListener(mMenuButton, mClickListener);
		ViewUtils.setOnClickListener(mMoreButton, mClickListener);
		
		bindControllerViews();
		updateController();
		setupPager();

	}

	/**
	 * The tab strip is built in code and added to the container at the player_tab_title height. An
	 * offscreen limit of 5 keeps up to five pages on each side of the current one alive, so tab
	 * fragments are not torn down while swiping. updatePagerItem runs last because it needs both
	 * mViewPager and mTabLayout.
	 */
	private void setupPager() {
		mViewPager = (ViewPager) this.findViewById(R.id.tab_pager);
		mViewPager.setOffscreenPageLimit(5);
		mTabLayout = new ScrollTabLayoutPlayList(getActivity());
		mTabLayout.setOnPageChangeListener(this);
		mTabLayout.setCleanCount(false);
		mTabLayout.setUnderlineColor(ContextCompat.getColor(getContext(), R.color.tab_bg_playlist));

		if (mTabLayoutContainer != null) {
			((ViewGroup) mTabLayoutContainer).addView(mTabLayout, ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.player_tab_title));
		}

		updatePagerItem();
	}

	/**
	 * Registers each control view with the player controller under a numeric key, then asks the
	 * controller to refresh all of them. mRepeatView is registered twice, under two different
	 * keys.
	 */
	private void bindControllerViews() {
		final PlayerController controller = getPlayerController();
		controller.addView(103, StateView.getView(mRepeatView));
		controller.addView(102, StateView.getView(mStatusIcon));
		controller.addView(7,
				StateView.getToggleView(mShuffleToggle, R.drawable.mplay_ic_shuffle, R.drawable.mplay_ic_shuffle_on));
		controller.addView(8, StateView.getView(mPrevButton));
		controller.addView(9, StateView.getView(mNextButton));
		controller.addView(29, StateView.getView(mRepeatView));
		controller.updateAll("bindController()");
	}

	/**
	 * Builds a popup with four playlist options, but only the delete choice is acted on here: it
	 * empties both the radio list and the now-playing list. The popup is stored in mRetainDialog,
	 * and mDialogDismissListener is attached to it.
	 */
	private void showPlaylistMenu() {
		final ContextListItemBuilder builder = ContextListItemBuilder.newInstance();
		builder.add(ContextItemInfo.of(ContextItemTitle.ITEM_PLAYLIST_EDIT));
		builder.add(ContextItemInfo.of(ContextItemTitle.ITEM_PLAYLIST_DELETE));
		builder.add(ContextItemInfo.of(ContextItemTitle.ITEM_PLAYLIST_AUTOCLOSE));
		builder.add(ContextItemInfo.of(ContextItemTitle.ITEM_PLAYLIST_AUTOALBUMCOVER));

		ContextListPopup popup = new ContextListPopup(getActivity());
		popup.setTitle(getString(2131296637));
		popup.setListItems(builder.build());
		popup.setOnMenuItemClickListener(new MelonBaseFragment.OnContextMenuItemClickListener() {
			@Override
			public void onMenuItemClick(ContextItemType itemTitle, Object param) {
				if (ContextItemTitle.ITEM_PLAYLIST_DELETE.equals(itemTitle)) {
					clearRadioPlaylist();
					clearNowPlaylist();
				}
			}
		});
		popup.setOnDismissListener(mDialogDismissListener);
		mRetainDialog = popup;
		popup.show();
	}

	/**
	 * Resets the shared radio playlist data (items, radio list and channel info), then asks the
	 * first RadioPlaylistFragment among the child fragments to refresh. If there are no child
	 * fragments, only the data is cleared.
	 */
	private void clearRadioPlaylist() {
		MelonRadioPlaylist list = Playlist.getMelonRadioMusics();
		list.clear();
		list.setMelonRadioPlayList(null);
		list.setChannelInfo(null);
		FragmentManager fragmentManager = getChildFragmentManager();
		List<Fragment> fragments = fragmentManager.getFragments();
		if (fragments == null || fragments.isEmpty()) {
			return;
		}

		for (Fragment fragment : fragments) {
			if (fragment instanceof RadioPlaylistFragment) {
				RadioPlaylistFragment radioPlaylistFragment = (RadioPlaylistFragment) fragment;
				radioPlaylistFragment.requestRefeshPlayList("clearRadioPlaylist");
				return;
			}
		}
	}

	/**
	 * Section repeat is switched off with -1, -1 before the list is cleared, so no repeat range is
	 * left behind for an empty list. Then only the first PlaylistPlaylistFragment child is asked
	 * to refresh.
	 */
	private void clearNowPlaylist() {
		NowPlaylistPlaylist list = Playlist.getPlaylistMusics();
		if (list.isSectionRepeatOn()) {
			list.setSectionRepeatOn(-1, -1);
		}
		list.clear();
		list.setPlaylistSeq(null);
		list.setResponse(null);
		FragmentManager fragmentManager = getChildFragmentManager();
		List<Fragment> fragments = fragmentManager.getFragments();
		if (fragments == null || fragments.isEmpty()) {
			return;
		}

		for (Fragment fragment : fragments) {
			if (fragment instanceof PlaylistPlaylistFragment) {
				PlaylistPlaylistFragment playlistPlaylistFragment = (PlaylistPlaylistFragment) fragment;
				playlistPlaylistFragment.requestRefeshPlayList("clearPlaylistPlaylist");
				return;
			}
		}
	}

	/**
	 * Makes one TabInfo per entry of the audio_pager_tab_title array, using the array position as
	 * the tab index. All tabs share the same text size, colours and icon resources.
	 */
	private ArrayList<TabInfo> makeTabInfos() {
		ArrayList<TabInfo> list = new ArrayList<TabInfo>();
		String[] titles = getResources().getStringArray(R.array.audio_pager_tab_title);
		ColorStateList textTabColor = ContextCompat.getColorStateList(getContext(), R.color.tab_text_color_player);
		ColorStateList textTabNumberColor = ContextCompat.getColorStateList(getContext(),
				R.color.tab_text_number_color_player);
		for (int i = 0; i < titles.length; i++) {
			TabInfo info = new TabInfo.TabInfoBuilder().setTitle(titles[i]).setIndex(i).setTitleTextSize(17.8f)
					.setCountTextSize(17.8f).setTitleTextColor(textTabColor).setCountTextColor(textTabNumberColor)
					.setNewIconResId(R.drawable.new_bg).setBackgroundResId(2130837590).build();
			list.add(info);
		}
		return list;
	}

	/**
	 * When there is no current playlist the id stays -1, so the result is false.
	 */
	private boolean isVideoPlaylistActive() {
		boolean isVideoPlaylist = false;
		Playlist activePlaylist = Player.getCurrentPlaylist();
		int playlistId = -1;
		if (activePlaylist != null) {
			playlistId = activePlaylist.getId();
		}
		// True only for the playlist with id 1 when it holds at least one item.
		if (playlistId == Playlist.PLAYLIST_ID_VIDEO) {
			isVideoPlaylist = !activePlaylist.isEmpty();
		}
		return isVideoPlaylist;
	}

	/**
	 * updateController uses this to choose between the right-aligned and centred control layouts.
	 */
	private boolean isMusicPlaylistActive() {
		boolean isMusicPlaylist = false;
		Playlist activePlaylist = Player.getCurrentPlaylist();
		int playlistId = -1;
		if (activePlaylist != null) {
			playlistId = activePlaylist.getId();
		}
		// True only for the playlist with id 0 when it holds at least one item. An empty playlist
		// counts as not active.
		if (playlistId == Playlist.PLAYLIST_ID_MUSIC) {
			isMusicPlaylist = !activePlaylist.isEmpty();
		}
		return isMusicPlaylist;
	}

	/**
	 * Compares the playlist the controller holds with the Player's current one. If they differ, a
	 * full playlist update is posted; if they are the same, only the icon is refreshed.
	 * Player.getCurrentPlaylist() must not be null here, since equals is called on it. This runs
	 * from the content observer and from onResume.
	 */
	private void checkPlaylistChange() {
		final PlayerController controller = getPlayerController();

		Playlist localPlaylist = null;
		if (controller != null) {
			localPlaylist = controller.getPlaylist();
		}
		Playlist activePlaylist = Player.getCurrentPlaylist();

		if (!activePlaylist.equals(localPlaylist)) {
			postPlaylistUpdate();
		} else {
			postPlaylistIconUpdate();
		}
	}

	/**
	 * Stores the id under "argPlaylistId", the same key onSaveInstanceState writes and
	 * onRestoreInstanceState reads.
	 */
	public static MelonPlaylistFragment newInstance(int playlistId) {
		MelonPlaylistFragment fragment = new MelonPlaylistFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("argPlaylistId", playlistId);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The bundle is set as the fragment's arguments as given, without checking for
	 * "argPlaylistId".
	 */
	public static MelonPlaylistFragment newInstance(Bundle bundle) {
		MelonPlaylistFragment fragment = new MelonPlaylistFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Child tabs call this as their playlist-change listener. The id is only logged, and every
	 * change posts a full refresh.
	 */
	@Override
	public void OnPlaylistChanged(int playlistId) {
		LogU.d(TAG, "OnPlaylistChanged : " + playlistId);
		postPlaylistUpdate();
	}

	public void collapseTitlebar() {
		LogU.d(TAG, "collapseTitlebar()");
		if (mAppBarLayout != null) {
			mAppBarLayout.setExpanded(false);
		}
	}

	/**
	 * The controller tag adds '_' and TAG to this fragment's tag. For example, with a base tag B,
	 * getFragmentTag() gives "B.MelonPlaylistFragment" and the controller tag is
	 * "B.MelonPlaylistFragment_MelonPlaylistFragment".
	 */
	@Override
	protected FragmentPlayerController createPlayerController() {
		return new FragmentPlayerController(getActivity(), this) {
			@Override
			public String getFragmentTag() {
				return MelonPlaylistFragment.this.getFragmentTag() + '_' + TAG;
			}

		};
	}

	/**
	 * Has an effect only when the pager is a NonSwipeableViewPager. The same flag is passed for
	 * both of its arguments.
	 */
	public void enableSwipe(boolean enable) {
		if (mViewPager instanceof NonSwipeableViewPager) {
			((NonSwipeableViewPager) mViewPager).enableSwipe(enable, enable);
		}
	}

	public void expandTitlebar() {
		LogU.d(TAG, "expandTitlebar()");
		if (mAppBarLayout != null) {
			mAppBarLayout.setExpanded(true);
		}
	}

	public int getBottomContainerHeight() {
		return getResources().getDimensionPixelOffset(R.dimen.player_bottom_container_height);
	}

	/**
	 * Looks up the child fragment tagged with the decimal tab index, for example "2" for the video
	 * tab. If the child fragment manager is null, it asks the adapter instead. It returns null
	 * while the pager is not set up.
	 */
	public Fragment getCurrentFragment() {
		Fragment fragment = null;
		if (mPagerAdapter != null && mTabLayout != null) {
			int index = mTabLayout.getCurrentItem();
			FragmentManager fragmentManager = getChildFragmentManager();
			if (fragmentManager != null)
				fragment = fragmentManager.findFragmentByTag(String.valueOf(index));
			else
				fragment = mPagerAdapter.getFragment(index);
		} else {
			LogU.w(TAG, "mPagerAdapter or mTabIndicatorLayout is invalid");
		}
		return fragment;
	}

	public float getCurrentOffsetRatio() {
		return mOffsetRatio;
	}

	@Override
	public String getFragmentTag() {
		return super.getFragmentTag() + "." + TAG;
	}

	/**
	 * Both height getters return 0 when the view is missing. Measured heights are also 0 before
	 * the first layout pass.
	 */
	public int getTabLayoutHeight() {
		return mTabLayoutContainer == null ? 0 : mTabLayoutContainer.getMeasuredHeight();
	}

	public int getTopHeight() {
		return mAppBarLayout == null ? 0 : mAppBarLayout.getMeasuredHeight();
	}

	@Override
	public boolean isPlayerFragment() {
		return false;
	}

	@Override
	public boolean isPlaylistFragment() {
		return true;
	}

	/**
	 * Each position i gets its fragment from makeTabFragment, and the matching TabInfo is attached
	 * to that fragment.
	 */
	protected List<MelonBaseFragment> makeFragments(List<TabInfo> tabInfos) {
		List<MelonBaseFragment> fragments = new ArrayList<MelonBaseFragment>();
		for (int i = 0; i < tabInfos.size(); i++) {
			TabInfo info = tabInfos.get(i);
			MelonBaseFragment fragment = makeTabFragment(info, i);
			fragment.setTabInfo(info);
			fragments.add(fragment);
		}
		return fragments;
	}

	/**
	 * Each child is given this fragment as its tab-info and playlist-change listener, so it can
	 * report back through onCountChanged, onNewIconVisibleChanged and OnPlaylistChanged. Only the
	 * music and edu tabs get their count label here, taken from the playlist size at creation; a
	 * null playlist counts as 0. Positions above 4 fall to the default branch and get another
	 * music tab.
	 */
	protected MelonBaseFragment makeTabFragment(TabInfo tabInfo, int position) {
		MelonBaseFragment fragmentToDisplay;
		switch (position) {
		case INDEX_MUSIC:
			MusicPlaylistFragment musicFragment = MusicPlaylistFragment.newInstance();
			musicFragment.setOnTabInfoChangedListener(this);
			musicFragment.setOnPlaylistChangeListener(this);
			Playlist musicPlaylist = Playlist.getMusics();
			int musicTotalCount = 0;
			if (musicPlaylist != null)
				musicTotalCount = musicPlaylist.size();
			tabInfo.description = String.valueOf(musicTotalCount);
			fragmentToDisplay = musicFragment;
			break;
		case INDEX_VIDEO:
			VideoPlaylistFragment videoFragment = VideoPlaylistFragment.newInstance();
			videoFragment.setOnTabInfoChangedListener(this);
			videoFragment.setOnPlaylistChangeListener(this);
			fragmentToDisplay = videoFragment;
			break;
		case INDEX_RADIO:
			RadioPlaylistFragment radioFragment = RadioPlaylistFragment.newInstance();
			radioFragment.setOnTabInfoChangedListener(this);
			radioFragment.setOnPlaylistChangeListener(this);
			fragmentToDisplay = radioFragment;
			break;
		case INDEX_EDU:
			EduPlaylistFragment eduFragment = EduPlaylistFragment.newInstance();
			eduFragment.setOnTabInfoChangedListener(this);
			eduFragment.setOnPlaylistChangeListener(this);
			Playlist eduPlaylist = Playlist.getEducations();
			int eduTotalCount = 0;
			if (eduPlaylist != null)
				eduTotalCount = eduPlaylist.size();
			tabInfo.description = String.valueOf(eduTotalCount);
			fragmentToDisplay = eduFragment;
			break;
		case TAB_PLAYLIST:
			PlaylistPlaylistFragment playlistFragment = PlaylistPlaylistFragment.newInstance();
			playlistFragment.setOnTabInfoChangedListener(this);
			playlistFragment.setOnPlaylistChangeListener(this);
			fragmentToDisplay = playlistFragment;
			break;
		default:
			musicFragment = MusicPlaylistFragment.newInstance();
			musicFragment.setOnTabInfoChangedListener(this);
			musicFragment.setOnPlaylistChangeListener(this);
			musicPlaylist = Playlist.getMusics();
			musicTotalCount = 0;
			if (musicPlaylist != null)
				musicTotalCount = musicPlaylist.size();
			tabInfo.description = String.valueOf(musicTotalCount);
			fragmentToDisplay = musicFragment;
			break;
		}
		return fragmentToDisplay;
	}

	/**
	 * In edit mode, Back acts like the edit-done button and is consumed.
	 */
	@Override
	public boolean onBackPressed() {
		if (mEditMode) {
			mEditDoneListener.onEditDoneClick();
			return true;
		} else {
			return super.onBackPressed();
		}
	}

	/**
	 * Sets the count label for the tab and requests a layout, since the new text may change the
	 * tab's width.
	 */
	@Override
	public void onCountChanged(int tabIndex, String text) {
		if (mTabLayout != null) {
			mTabLayout.setTabCount(tabIndex, text);
			mTabLayout.requestLayout();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogU.d(TAG, "onCreateView");
		return inflater.inflate(R.layout.fragment_melon_playlist, container, false);
	}

	/**
	 * Once the playback service is bound, the icon and controls are refreshed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEventMainThread(ServiceBound event) {
		postPlaylistIconUpdate();
	}

	/**
	 * Only the CHANGED play status triggers a refresh.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEventMainThread(EventPlayStatus event) {
		if (event.equals(EventPlayStatus.CHANGED)) {
			postPlaylistIconUpdate();
		}
	}

	@Override
	public void onNewIconVisibleChanged(int tabIndex, boolean isVisible) {
		if (mTabLayout != null) {
			mTabLayout.setNewIconVisible(tabIndex, isVisible);
			mTabLayout.requestLayout();
		}
	}

	/**
	 * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses. For a
	 * title bar area 200 px high, an offset of -50 gives a ratio of 0.25, and -300 is clamped to
	 * 1. The current tab's toolbar margin is -height - offset: -200 px when expanded, -150 px at
	 * -50, and 0 when the bar has collapsed by the full height.
	 */
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		View titlebarArea = findViewById(R.id.titlebar_area);
		if (titlebarArea == null) {
			return;
		}

		mOffsetRatio = Math.min(Math.abs((float) verticalOffset / titlebarArea.getHeight()), 1.0f);
		Fragment currentFragment = getCurrentFragment();
		if (currentFragment instanceof PlaylistBaseFragment) {
			int marginTop = -1 * titlebarArea.getMeasuredHeight();
			marginTop -= verticalOffset;
			((PlaylistBaseFragment) currentFragment).setToolbarPosition(marginTop);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Records the user's choice, so a later updatePagerItem and any saved instance state land on
	 * the same tab.
	 */
	@Override
	public void onPageSelected(int page) {
		// map the selected tab back to its playlist id
		switch (page) {
		case TAB_PLAYLIST:
			mLandingPlaylistId = Playlist.PLAYLIST_ID_PLAYLIST;
			break;
		case TAB_VIDEO:
			mLandingPlaylistId = Playlist.PLAYLIST_ID_VIDEO;
			break;
		case TAB_RADIO:
			mLandingPlaylistId = Playlist.PLAYLIST_ID_MELONRADIO;
			break;
		case INDEX_EDU:
			mLandingPlaylistId = Playlist.PLAYLIST_ID_EDU;
			break;
		default:
			mLandingPlaylistId = Playlist.PLAYLIST_ID_MUSIC;
			break;
		}
	}

	/**
	 * Reads -1 when the key is absent, which makes updatePagerItem fall back to the playing
	 * playlist.
	 */
	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		mLandingPlaylistId = savedInstanceState.getInt("argPlaylistId", -1);
	}

	/**
	 * The video container is collapsed only when the current playlist is the same object as the
	 * video playlist; otherwise it is hidden. The music and edu tab counts are then refreshed from
	 * the playlist sizes, with a null playlist shown as "0", before checking for playlist changes.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (Player.getCurrentPlaylist() == Playlist.getVideos()) {
			collapseVideoContainer();
		} else {
			hideVideoContainer(true);
		}
		Playlist musicPlaylist = Playlist.getMusics();
		int musicTotalCount = 0;
		if (musicPlaylist != null)
			musicTotalCount = musicPlaylist.size();
		onCountChanged(INDEX_MUSIC, String.valueOf(musicTotalCount));
		
		Playlist eduPlaylist = Playlist.getEducations();
		int eduTotalCount = 0;
		if (eduPlaylist != null)
			eduTotalCount = eduPlaylist.size();
		onCountChanged(INDEX_EDU, String.valueOf(eduTotalCount));		

		checkPlaylistChange();

		findAndMatchEqView();
	}

	/**
	 * Saves the landing id under the same key that newInstance and onRestoreInstanceState use.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putInt("argPlaylistId", mLandingPlaylistId);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Passing true also delivers changes for URIs below PLAYLIST_CONTENT_URI.
		getContext().getContentResolver().registerContentObserver(ContentUris.PLAYLIST_CONTENT_URI, true,
				playlistObserver);
	}

	@Override
	public void onStop() {
		super.onStop();
		getContext().getContentResolver().unregisterContentObserver(playlistObserver);
	}

	@Override
	public void onTabInfoChanged() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		LogU.d(TAG, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		bindViews();
	}

	/**
	 * Reverses every step of setEditMode: it restores the title and buttons, shows the tabs and
	 * controls again and re-enables swiping.
	 */
	public void releaseEditMode() {
		mEditMode = false;
		updateTitle();
		ViewUtils.showWhen(mEditButton, true);
		ViewUtils.showWhen(mMenuButton, true);

		ViewUtils.hideWhen(mEditDoneButton, true);
		showTabs(true);
		enableSwipe(true);
		showController(true);
	}

	/**
	 * The edit-done button and Back both go through the stored listener. The title bar is expanded
	 * so the confirm title can be seen, and swiping is disabled so the tab being edited stays in
	 * place.
	 */
	public void setEditMode(String editConfirmTitle, TitleBar.EditDoneListener listener) {
		mEditDoneListener = listener;
		ViewUtils.setOnClickListener(mEditDoneButton, new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditDoneListener.onEditDoneClick();
			}
		});
		mEditMode = true;

		mTitleText.setText(editConfirmTitle);

		ViewUtils.hideWhen(mEditButton, true);
		ViewUtils.hideWhen(mMenuButton, true);
		ViewUtils.showWhen(mEditDoneButton, true);

		expandTitlebar();
		showTabs(false);
		enableSwipe(false);
		showController(false);
	}

	/**
	 * For the video playlist, showing the controls collapses the video container and hiding them
	 * calls hideVideoContainer(false). For any other playlist, hideVideoContainer(true) is called
	 * whichever way show goes.
	 */
	public void showController(boolean show) {
		ViewUtils.showWhen(mControllerContainer, show);
		if (Playlist.getVideos().equals(getPlaylist())) {
			if (show) {
				collapseVideoContainer();
			} else {
				hideVideoContainer(false);
			}
		} else {
			hideVideoContainer(true);
		}
	}

	public void showTabs(boolean show) {
		ViewUtils.showWhen(mTabLayoutContainer, show);
	}

	/**
	 * While a non-empty music playlist is active, the playlist icon, more button and toggle are
	 * hidden, and the locale container is aligned right with a 162 dp right margin. Otherwise
	 * those views are shown, the container is centred with no margin, and the video container is
	 * hidden unless a non-empty video playlist is active. Because updatePlaylistIcon calls this
	 * method last, these choices override the icon visibility it set. The toggle's checked state
	 * is then synced with MelonEqualizer.
	 */
	public void updateController() {
		if (!isFragmentValid()) {
			return;
		}
		LogU.d(TAG, "updateController()");
		View localeContainer = this.findViewById(R.id.locale_container);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localeContainer.getLayoutParams();
		if (isMusicPlaylistActive()) {
			ViewUtils.hideWhen(mPlaylistIcon, true);
			ViewUtils.hideWhen(mMoreButton, true);
			ViewUtils.hideWhen(mToggleButton, true);
			params.removeRule(RelativeLayout.CENTER_HORIZONTAL);

			params.rightMargin = ScreenUtils.dipToPixel(getContext(), 162);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		} else {
			if (!isVideoPlaylistActive()) {
				hideVideoContainer(true);
			}
			ViewUtils.showWhen(mPlaylistIcon, true);
			ViewUtils.showWhen(mMoreButton, true);
			ViewUtils.showWhen(mToggleButton, true);
			params.rightMargin = ScreenUtils.dipToPixel(getContext(), 0);
			params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		}
		localeContainer.setLayoutParams(params);
		localeContainer.requestLayout();
		mToggleButton.setChecked(MelonEqualizer.isEnabled());
		PlayerController controller = getPlayerController();
		if (controller != null) {
			controller.updateAll("updateController()");
		}

	}

	/**
	 * After the base refresh, the tab strip marks the tab of the refreshed playlist as playing.
	 */
	@Override
	protected void updatePlaylist() {
		super.updatePlaylist();
		Playlist playlist = getPlaylist();
		if (playlist != null)
			updateTab(playlist.getId());
	}

	/**
	 * Besides marking the playing tab, this empties the playlists of the other kinds. The radio id
	 * clears only the now-playing list, the playlist id clears only the radio list, and every
	 * other id clears both. An unknown id falls to INDEX_MUSIC.
	 */
	public void updateTab(int playlistId) {
		if (mTabLayout != null) {
			int tabIndex = 0;
			switch (playlistId) {
			case Playlist.PLAYLIST_ID_VIDEO:
				tabIndex = INDEX_VIDEO;
				clearRadioPlaylist();
				clearNowPlaylist();
				break;
			case Playlist.PLAYLIST_ID_MELONRADIO:
				tabIndex = INDEX_RADIO;
				clearNowPlaylist();
				break;
			case Playlist.PLAYLIST_ID_PLAYLIST:
				tabIndex = INDEX_PLAYLIST;
				clearRadioPlaylist();
				break;
			case Playlist.PLAYLIST_ID_EDU:
				tabIndex = INDEX_EDU;
				clearRadioPlaylist();
				clearNowPlaylist();
				break;
			default:
				tabIndex = INDEX_MUSIC;
				clearRadioPlaylist();
				clearNowPlaylist();
				break;
			}
			mTabLayout.setPlayingTab(tabIndex);
		}
	}

	public void updateTitle() {
		mTitleText.setText(R.string.title_playlist);
	}

	/**
	 * The flag goes straight to hideWhen for both the coordinator layout and the control row, so
	 * they always switch together.
	 */
	@Override
	public void updateViewVisibilities(boolean visible) {
		ViewUtils.hideWhen(mCoordinatorLayout, visible);
		ViewUtils.hideWhen(mControllerContainer, visible);
	}

	/**
	 * Edit is handed to the current tab only when it is a PlaylistBaseFragment. The more button
	 * just collapses the title bar.
	 */
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.menu_button) {
				showPlaylistMenu();
			} else if (id == R.id.edit) {
				Fragment fragment = getCurrentFragment();
				if (fragment instanceof PlaylistBaseFragment) {
					((PlaylistBaseFragment) fragment).setEditMode(getString(R.string.tiara_cmt_edit));
				}
			} else if (id == R.id.more_button) {
				collapseTitlebar();
			}
		}

	};

}
