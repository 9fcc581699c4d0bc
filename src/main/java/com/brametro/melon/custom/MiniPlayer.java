/*
 * Shows the current Playable of Player's current playlist as a bottom bar: blurred album art or a
 * radio background, title and artist, a play/pause button that also draws progress, and prev/next
 * buttons whose long press seeks. Child views are looked up once in initView. Redraws go through
 * updateAllViews, driven by EventBus events (between onUiCreate and onUiDestroy), by a
 * ContentObserver registered while attached, and by the UiHandler's UI_START message. While audio
 * plays, UiHandler reposts REFRESH every 500 to move the progress. Each explicit setTranslationY
 * also tells a video player to show or hide.
 */
package com.brametro.melon.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.constants2.ContentUris2;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.eventbus.EventMiniPlayer;
import com.brametro.melon.eventbus.EventPlayStatus;
import com.brametro.melon.eventbus.EventPlayback;
import com.brametro.melon.eventbus.EventPlayer;
import com.brametro.melon.eventbus.EventRemotePlayer;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.playback.GoogleCastUtil;
import com.brametro.melon.playback.Playable;
import com.brametro.melon.playback.Player;
import com.brametro.melon.playback.Playlist;
import com.brametro.melon.player.drive.DrivePlayerFragment;
import com.brametro.melon.popup.OnboardingPopup;
import com.brametro.melon.radio.v2.RadioHelper;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.image.ImageUrl;
import com.brametro.melon.utils.image.MelonBlurTransformation;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * Bottom now-playing bar. Its child views exist only after onFinishInflate runs initView, so the
 * fields stay null until the layout is inflated from XML. Slide in and out means translationY of 0
 * (fully shown) or getHeight() (pushed down out of sight).
 */
public class MiniPlayer extends FrameLayout {
	
	private static final String TAG = "MiniPlayer";
	private static final boolean DEBUG = AppBuildConfig.isMockServer() | false;

	protected static final int STOP_SERVICE = 0;
	protected static final int PLAY_SERVICE = 1;
	/**
	 * Of these codes, UiHandler acts on REFRESH, which advances progress and reschedules itself,
	 * and on UI_START, which does a full redraw.
	 */
	protected static final int REFRESH = 2;
	protected static final int UI_START = 3;

	private ImageView backgroundImageView;
	private View backgroundView;
	private View nowPlayingInfoArea;
	private LinearLayout songInfoLayout;
	private TextView titleText;
	private TextView artistText;
	private ProgressImageView progressBar;
	private RepeatingImageButton prevButton;
	private RepeatingImageButton nextButton;
	private ImageView playlistIcon;
	
	private View videoPlaceholder;

	/**
	 * Set to the Playable last drawn by updatePlaybackInfo; getCurrentPlayable reads the playlist
	 * afresh instead of this field.
	 */
	private Playable currentPlayable = null;

	/**
	 * String form of the album-art Uri last given to Glide, used to skip reloading the same image;
	 * set to null while the radio background is shown so the next non-radio track loads its art
	 * again.
	 */
	private String backgroundImageUrl;
	
	// 한번만 보여 주기 위해 
	private OnboardingPopup guidePopup = null;

	public MiniPlayer(Context context) {
		super(context);
	}

	public MiniPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MiniPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Inflates R.layout.miniplayer into this FrameLayout and caches its children; every other
	 * method assumes these fields are set, so it must run before any refresh.
	 */
	private void initView() {
	
		LogU.d(TAG, "initView() " + getContext().getResources().getConfiguration().orientation);

		inflate(getContext(), R.layout.miniplayer, this);

		playlistIcon = (ImageView) findViewById(R.id.img_bar_nowplaying_playlist_icon);

		// 레이아웃 사이즈 조절
		View backgroundLayout = findViewById(R.id.layout_background);
		if (null != backgroundLayout) {
			// Sized to the display height in pixels rather than to the bar, so the background
			// layer is taller than the visible bar.
			backgroundLayout.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels;
			backgroundLayout.requestLayout();
		}

		backgroundImageView = (ImageView) findViewById(R.id.img_bg);
		backgroundView = findViewById(R.id.layout_bg);

		nowPlayingInfoArea = findViewById(R.id.nowplaying_info_sub);
		songInfoLayout = (LinearLayout) findViewById(R.id.nowplaying_info_song_layout);
		titleText = (TextView) findViewById(R.id.nowplaying_player_info_title);
		artistText = (TextView) findViewById(R.id.nowplaying_player_info_artist);

		progressBar = (ProgressImageView) findViewById(R.id.nowplaying_play_pause_toggle);

		prevButton = (RepeatingImageButton) findViewById(R.id.nowplaying_details_prev_btn);
		// Holding the button calls prevRepeatListener with 250L as the repeat interval argument; a
		// plain tap is handled by the click listener from setClickListeners.
		prevButton.setRepeatListener(prevRepeatListener, 250L);

		nextButton = (RepeatingImageButton) findViewById(R.id.nowplaying_details_next_btn);
		nextButton.setRepeatListener(nextRepeatListener, 250L);

		videoPlaceholder = findViewById(R.id.nowplaying_player_video_place_holder);

		// init 전에 파이널 먼저 실시
		EventBusHelper.post(EventPlayer.newFinishVideoPlayerEvent("initLayout()"));

		// Listeners are attached only after the views are found above, since setClickListeners
		// uses the cached fields.
		setClickListeners();
	}
	


	/**
	 * initPlayBar runs before updatePlaybackInfo, so the controls and playlist icon are set for
	 * the current playlist type before the text and art change.
	 */
	private void updateAllViews(boolean invalidate) {
		LogU.d(TAG, "updateAllViewsWithInvalidate() " + invalidate);

		initPlayBar();
		updatePlaybackInfo();

		if (invalidate) {
			invalidate();
		}
	}

	
	/**
	 * Only a non-null fragment whose shouldShowMiniPlayer returns false is skipped; a null
	 * fragment lets show, hide and translate go ahead.
	 */
	private boolean shouldSkipFragment(MelonBaseFragment f) {
		boolean skip = false;
				
		if(f != null) {
			if(!f.shouldShowMiniPlayer()) {
				LogU.w(TAG, "skip SHOW - shouldShowMiniPlayer false - f:" + f);
				skip = true;
			}
		}
		
		return skip;
	}
		

	/**
	 * 클릭 리스너 설정 
	 */
	private void setClickListeners() {
		if (nowPlayingInfoArea != null) {
			ViewUtils.setOnClickListener(nowPlayingInfoArea, new OnClickListener() {
				@Override
				public void onClick(View v) {
					goNowplayingList();
				}
			});
		}
		
		if(progressBar != null) {
			ViewUtils.setOnClickListener(progressBar, new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					LogU.d(TAG, "onClick play_pause_toggle");
					
					togglePlayback();
					
				}
			});
		}

		if(songInfoLayout != null) {
			ViewUtils.setOnClickListener(songInfoLayout, new OnClickListener() {
				@Override
				public void onClick(View v) {
					goNowplayingList();
				}
			});
		}

		
		// The toast is chosen after prev(true), so it reflects whether the playlist has a current
		// item once the move is done.
		ViewUtils.setOnClickListener(prevButton, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Player.getInstance().prev(true);
				
				if(getCurrentPlayable() == null) {
					ToastManager.showShort(R.string.msg_toast_play_cant_play_song);
				}
			}
		});
		
		
		ViewUtils.setOnClickListener(nextButton, new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Player.getInstance().next(true, true);	
				
				if(getCurrentPlayable() == null) {
					ToastManager.showShort(R.string.msg_toast_play_cant_play_song);
				}
			}
		});
	}

	
	/**
	 * Picks the radio background or blurred album art, then fills the title, artist and
	 * accessibility text from the current Playable, using placeholder strings when there is none.
	 */
	private void updatePlaybackInfo() {

		LogU.d(TAG, "updatePlaybackInfo()");

		final Playable playable = getCurrentPlayable();

		if (isMelonRadioPlaylist()) {

			backgroundView.setBackgroundResource(R.drawable.bg_radio);
			RadioHelper.applyRadioBackground(backgroundImageView);
			backgroundImageUrl = null;

		} else {

			RadioHelper.clearRadioBackground(backgroundImageView);
			backgroundView.setBackgroundResource(R.drawable.album_gradation_bg);

			if (playable == null) {
				backgroundImageView.setImageResource(R.drawable.noimg_01);
			} else {

				Uri localUri = ImageUrl.getSmallAlbumArtFromPlayable(playable);
				if (DEBUG) {
					LogU.d(TAG, "updatePlaybackInfo - "  + playable.getAlbumid() + " : " + localUri);
				}
				if (DEBUG) {
					LogU.d(TAG, "updatePlaybackInfo - mBackgroundImageUrl: " + backgroundImageUrl);
				}
				// The load is skipped for an empty Uri or for the same Uri as last time; for
				// example, two calls for one album load the image once.
				if (Uri.EMPTY.equals(localUri) || localUri.toString().equals(backgroundImageUrl)) {
					// do nothing
				} else {
					// When detached, backgroundImageUrl is left unchanged, so a later call after
					// attaching still loads the art.
					if (this.isAttachedToWindow()) {
						backgroundImageUrl = localUri.toString();
						Glide.with(getContext()).load(localUri).bitmapTransform(new Transformation[] { new MelonBlurTransformation(getContext()) })
								.into(this.backgroundImageView);
					}
				}
			}
		}

		String title = "";
		String artist = "";

		if (playable == null) {
			title = getResources().getString(R.string.empty_playing_list);
			titleText.setText(title);
			ViewUtils.hideWhen(artistText, true);
		} else {

			// For a music video the title prefers getMvname and falls back to getSongName; other
			// playables always use getSongName.
			if (playable.isTypeOfMv()) {
				if (!TextUtils.isEmpty(playable.getMvname())) {
					title = playable.getMvname();
				} else {
					// 없을 수 없지만 에러 회피용 백업 
					title = playable.getSongName();
				}
			} else {
				title = playable.getSongName();
			}
			
			// Both an empty MV name with an empty song name and a plain empty song name end up
			// showing the unknown string.
			if (TextUtils.isEmpty(title)) {
				title = getResources().getString(R.string.unknown);
			}
			artist = playable.getArtistNames();

			titleText.setText(title);
			artistText.setText(GoogleCastUtil.getArtistString(artist));
			ViewUtils.showWhen(artistText, true);
		}
		
		// 현재 재생정보 
		nowPlayingInfoArea.setContentDescription(getResources().getString(R.string.cd_nowplaying));
		// 좌측 영역(곡정보+조절부분) 전체
		StringBuilder combinedContentDescBuilder = new StringBuilder();
		// The spoken description always uses getSongName, even for a music video whose displayed
		// title is the MV name.
		if(playable == null) {
			combinedContentDescBuilder.append(getResources().getString(R.string.empty_playing_list));
		} else {
			String trackTitle = playable.getSongName();
			if (TextUtils.isEmpty(trackTitle)) {
				trackTitle = getResources().getString(R.string.unknown);
			}
			combinedContentDescBuilder.append(trackTitle).append(" ").append(playable.getArtistNames()).append(" ").append(getResources().getString(R.string.cd_move_nowplaying_list));			
		}
		songInfoLayout.setContentDescription(combinedContentDescBuilder.toString());
		
		this.currentPlayable = playable;
	
	
	}

	/**
	 * Does nothing for the video playlist; with no current Playable the max is Integer.MAX_VALUE
	 * and progress 0, so the bar reads as empty.
	 */
	private void updateProgress() {

		if(Player.getCurrentPlaylist() != Playlist.getVideos()) {


			if (getCurrentPlayable() == null) {
				progressBar.setMax(Integer.MAX_VALUE);
				progressBar.setProgress(0);

			} else {

				long pos = Player.getInstance().getTimePosition();
				long duration = Player.getInstance().getDuration();

				progressBar.setMax((int) duration);
				progressBar.setProgress((int) pos);
			}
		}

	}

	/**
	 * Keeps at most one REFRESH queued; the loop ends on its own once isPlaying(false) turns
	 * false, and the next event or observer change starts it again.
	 */
	private void scheduleProgressUpdate() {

		if(Player.getCurrentPlaylist() != Playlist.getVideos()) {
			if (Player.getInstance().isPlaying(false)) {
				Message msg = uiHandler.obtainMessage(REFRESH);
				// The message was obtained but not yet queued, so removeMessages clears only older
				// pending REFRESH messages and this one is still sent.
				uiHandler.removeMessages(REFRESH);

				uiHandler.sendMessageDelayed(msg, 500);
			}
		}

	}

	/**
	 * A null playlist gives id -1 and size 0, and an empty radio playlist also returns false, so
	 * both get the album-art path.
	 */
	private boolean isMelonRadioPlaylist() {
		final Playlist playlist = getPlaylist();

		final int plId = playlist != null ? playlist.getId() : -1;
		final int count = playlist != null ? playlist.size() : 0;

		LogU.d(TAG, "isMelonRadioPlaylist() id:" + plId + ", size:" + count);

		return plId == Playlist.PLAYLIST_ID_MELONRADIO && count > 0;
	}

	private boolean isVideoPlaylist() {
		final Playlist playlist = getPlaylist();

		final int plId = playlist != null ? playlist.getId() : -1;
		final int count = playlist != null ? playlist.size() : 0;

		LogU.d(TAG, "isVideoPlaylist() id:" + plId + ", size:" + count);

		return plId == Playlist.PLAYLIST_ID_VIDEO && count > 0;
	}

	private Playlist getPlaylist() {
		return Player.getCurrentPlaylist();
	}

	
	public void dismissGuidePopup(boolean animated) {
		if(guidePopup != null) {
			guidePopup.dismiss(animated);
		}
	}
	
	
	public Playable getCurrentPlayable() {
		Playlist playlist = getPlaylist();
		return playlist != null ? playlist.getCurrent() : null;
	}

	/**
	 * When the recent audio playlist is empty only a toast is shown; otherwise the switch happens
	 * before isPlaying(true) is read, so the toggle acts on that playlist's state.
	 */
	private void togglePlayback() {
		
		if(Player.isRecentAudioPlaylistEmpty()) {
			ToastManager.showShort(R.string.msg_toast_play_cant_play_song);
			return;			
		} else {
			
			Player playbackService = Player
					.getInstance();
			
			// 가급적이면 최신곡리스트 갱신하기 위해서(빠르게 여러번 토글한다던가 ..) 아래 2개를 나누어서 
			playbackService.switchToRecentAudioPlaylist();
			
			if (playbackService.isPlaying(true)) {
				playbackService.pause("miniPlayer-playToggle");			
			} else {
				playbackService.play(false);
			}
		}
	}

	public void goNowplayingList() {
		Navigator.openNowPlayList();
	}

	/**
	 * Seeks backward by a step that grows with howlong and repcnt, for every playlist except the
	 * video playlist.
	 */
	private RepeatingImageButton.RepeatListener prevRepeatListener = new RepeatingImageButton.RepeatListener() {
		@Override
		public void onRepeat(View v, long howlong, int repcnt) {

			if(Player.getCurrentPlaylist() != Playlist.getVideos()) {
				long current = Player.getInstance().getTimePosition();
				long atleast = 15 * 1000;
				long atmost = 30 * 1000 + (repcnt - 1) * 5000;
				atmost = Math.min(atmost, 60 * 1000);
				// atmost is 30000 + (repcnt-1)*5000 capped at 60000, and the step is
				// howlong-scaled atmost clamped to [15000, atmost]. With repcnt 1 and howlong 1500
				// the step is 15000; with repcnt 3 and howlong 6000, 80000 is clamped to 40000.
				long delta = -Math.min(Math.max(atleast, atmost * howlong / 3000), atmost);

				Player.getInstance().seek(current + delta);
			}
		}
	};

	private RepeatingImageButton.RepeatListener nextRepeatListener = new RepeatingImageButton.RepeatListener() {
		@Override
		public void onRepeat(View v, long howlong, int repcnt) {
			
			if(Player.getCurrentPlaylist() != Playlist.getVideos()) {
				long current = Player.getInstance().getTimePosition();
				
				long atleast = 15 * 1000;
				long atmost = 30 * 1000 + (repcnt - 1) * 5000;
				atmost = Math.min(atmost, 60 * 1000);
				// Same step as the backward listener but positive; with repcnt 9 atmost is 70000,
				// capped to 60000, so no single seek moves more than 60000.
				long delta = Math.min(Math.max(atleast, atmost * howlong / 3000), atmost);
				
				Player.getInstance().seek(current + delta);
			}
		}
	};

	
	/**
	 * Subscribes this view's onEventMainThread handlers; onUiDestroy is the matching unregister.
	 */
	public void onUiCreate() {
		EventBusHelper.register(this);
	}
	
	
	@Override
	protected void onAttachedToWindow() {
		
		LogU.d(TAG, "onAttachedToWindow()");
		
		super.onAttachedToWindow();
		
		// Attaching registers the content observer and queues a full redraw through UI_START.
		onUiStart();
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
				
		LogU.d(TAG, "onDetachedFromWindow()");
		
		// The observer is unregistered before the detach finishes, pairing each attach with one
		// unregister.
		onUiStop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	
	/**
	 * Also clears the background image so the view stops holding the blurred bitmap or radio
	 * background.
	 */
	public void onUiDestroy() {
		EventBusHelper.unregister(this);
		
		if (backgroundImageView != null) {

			if (isMelonRadioPlaylist()) {
				RadioHelper.clearRadioBackground(backgroundImageView);
			} else {
				backgroundImageView.setImageDrawable(null);
			}
		}	
	}
	
	
	public void onUiStart() {
		
		// Registered with notifyForDescendants true, so changes under child Uris of
		// ContentUris2.CONTENT_URI also trigger a redraw.
		getContext().getContentResolver().registerContentObserver(ContentUris2.CONTENT_URI, true, contentObserver);

		// A pending UI_START is dropped first, so repeated starts lead to one redraw.
		if (uiHandler.hasMessages(UI_START)) {
			uiHandler.removeMessages(UI_START);
		}			
		
		uiHandler.sendEmptyMessage(UI_START);
	}
	
	
	public void onUiStop() {
		getContext().getContentResolver().unregisterContentObserver(contentObserver);	
	}
	
	
	
	
	/**
	 * The Handler is bound to the looper of the thread that builds the view, so onChange runs
	 * there and may touch views.
	 */
	private ContentObserver contentObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {

			updateAllViews(true);

			scheduleProgressUpdate();

		}
	};
	
	

	/**
	 * Same progress update as updateProgress, without rescheduling REFRESH.
	 */
	public void refreshNow() {

		if(Player.getCurrentPlaylist() != Playlist.getVideos()) {
			if (getCurrentPlayable() != null) {
				long duration = Player.getInstance().getDuration();
				long pos = Player.getInstance().getTimePosition();

				progressBar.setMax((int) duration);
				progressBar.setProgress((int) pos);

			} else {
				progressBar.setMax(Integer.MAX_VALUE);
				progressBar.setProgress(0);
			}
		}
	}

	/**
	 * Created at field setup, so posting works before onFinishInflate; messages reach the view
	 * only through UiHandler's weak reference.
	 */
	private UiHandler uiHandler = new UiHandler(this);


	/**
	 * slideout()과 대칭되는 메소드
	 */
	private void slideIn() {
		// Runs only when not already at 0. The old listener is removed before cancel so a
		// cancelled slideOut's end callback cannot set translationY back to the height.
		if(Float.compare(getTranslationY(), 0f) != 0) {
			animate().setListener(null);
			animate().cancel();
			animate().translationY(0f)
			.setDuration(200)
			.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					animate().setListener(null);
					// The explicit call at the end passes the final value through the overridden
					// setTranslationY, so updateVideoPlayerVisibility sees the bar fully shown.
					setTranslationY(0f);
				}
			}).start();
		}		
	}
	

	/**
	 * Slides the bar down by its own height over 200, dismissing the guide popup first; height is
	 * captured when the slide starts and reused in the end callback.
	 */
	private void slideOut() {
		
		// 만약에 가이드 팝업이 보이고 있다면 가리기 
		dismissGuidePopup(true);
		
		float y = getTranslationY();

		final int height = getHeight();
		
		if(Float.compare(y, height) != 0) {
			animate().cancel();
			animate().translationY(height)
			.setDuration(200)
			.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					animate().setListener(null);
					setTranslationY(height);
				}
			})
			.start();
		}
	}
	

	/**
	 * For a fragment that hides the mini player the bar is not moved and only the popup is
	 * dismissed, without animation.
	 */
	public void hideMiniPlayer(MelonBaseFragment f) {
		
		if(shouldSkipFragment(f)) {
			dismissGuidePopup(false);
		} else {
			slideOut();
		}
	}
	
	public void showMiniPlayer(MelonBaseFragment f) {
				
		if(!shouldSkipFragment(f))	{
			slideIn();
		}
	}
	
	/**
	 * Clamps to [0, getHeight()]; with a height of 150, -20 becomes 0 and 200 becomes 150.
	 */
	public void translateMiniPlayer(MelonBaseFragment f,float newTranslationY) {
		
		if(!shouldSkipFragment(f)) {
			
			int height = getHeight();

			if (newTranslationY < 0) {
				newTranslationY = 0;
			} else if (newTranslationY > height) {
				newTranslationY = height;
			}

			setTranslationY(newTranslationY);
		}

	}
	

	/**
	 * Moves the bar by dt and keeps the result in [0, getHeight()]. With height 150 and current y
	 * 100, dt -130 gives -30, which becomes 0; dt 80 gives 180, which becomes 150.
	 */
	public void translateMiniPlayerBy(MelonBaseFragment f, float dt) {
		
		 if(!shouldSkipFragment(f)) {
			 
			 	float y = this.getTranslationY();
			 
				boolean isUp;

				y += dt;
				int height = getHeight();

				int state = (y < 0) ? -1 : ((y == 0) ? 0 : 1);
				isUp = (state >= 0); // UP : 0, 1

					
					if (isUp) {

						if (y > height) {
							y = height;
						}

						setTranslationY(y);
					} else { // down
		
						y = 0;
		
						setTranslationY(y);
					}
				
		 }
		 
	}

	/**
	 * Every direct translation change, including drags and slide endings, also updates the video
	 * player's visibility.
	 */
	@Override
	public void setTranslationY(float translationY) {
		super.setTranslationY(translationY);
		updateVideoPlayerVisibility();
	}

	// 동영상 재생목록일 때 미니플레이어 위치에 맞춰 영상 플레이어를 보이거나 숨김
	private void updateVideoPlayerVisibility() {
		// Only for the video playlist: exactly 0 shows the video player, and any other value, such
		// as 40 during a drag, hides it.
		Playlist playlist = Player.getCurrentPlaylist();
		if (playlist != null && playlist.getId() == Playlist.PLAYLIST_ID_VIDEO) {
			if (getTranslationY() == 0f) {
				EventBusHelper.post(EventPlayer.newShowVideoPlayerEvent("showMiniplayer()"));
			} else {
				EventBusHelper.post(EventPlayer.newHideVideoPlayerEvent("hideMiniplayer()"));
			}
		}
	}
	

	/**
	 * Chooses video or audio controls, sets the playlist icon by playlist id, posts a video-finish
	 * event when needed, and shows play or pause.
	 */
	public void initPlayBar() {

		if(isVideoPlaylist()) {
			progressBar.setVisibility(View.GONE);
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			videoPlaceholder.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			videoPlaceholder.setVisibility(View.GONE);

			long pos = Player.getInstance()
					.getTimePosition();
			long duration = Player.getInstance()
					.getDuration();

			progressBar.setMax((int) duration);
			progressBar.setProgress((int) pos);
		}
		
		int imageResId = -1;
		Playlist playlist = getPlaylist();
		if (playlist == null) {
			LogU.w(TAG, "initPlayBar() - Playlist is null.");
		} else {
			// Only ids 0, 2, 3 and 4 get an icon; any other id, like a null playlist, leaves
			// imageResId at -1.
			switch (playlist.getId()) {
			case 0:
				imageResId = R.drawable.icon_mymix;
				break;
			case 2:
				imageResId = R.drawable.icon_radio;
				break;
			case 3:
				imageResId = R.drawable.icon_play;
				break;
			case 4:
				imageResId = R.drawable.icon_myalbum;
				break;
			default:
				break;
			}

			if (imageResId < 0) {
				// A null playlist logs and skips the icon, video-finish and play/pause steps,
				// leaving them as they were.
				ViewUtils.hideWhen(playlistIcon, true);
			} else {
				ViewUtils.showWhen(playlistIcon, true);
				playlistIcon.setImageResource(imageResId);
			}
			
			MelonBaseFragment f = MelonFragmentManager.getInstance().getCurrentFragment();
			// The finish event is posted when the current fragment allows the bar and the playlist
			// is not video, or when the current fragment is a DrivePlayerFragment.
			if(!shouldSkipFragment(f) && !isVideoPlaylist()) {
					EventBusHelper.post(EventPlayer.newFinishVideoPlayerEvent("updatePlaybackInfo()"));					
			} else {
				
				if(f instanceof DrivePlayerFragment) {
					EventBusHelper.post(EventPlayer.newFinishVideoPlayerEvent("updatePlaybackInfo()"));
				}
				
			}
			
	
			// The pause image appears only when playing and the playlist is not the video
			// playlist; otherwise the play image is set.
			if (Player.getCurrentPlaylist() != Playlist.getVideos() && Player.getInstance().isPlaying(true)) {
				// 재생 중일때는 pause버튼을 return			
				progressBar.setImageResource(R.drawable.selector_btn_player_pause);	
				setPlayToggleContentDescription(true);
			} else {
				// 일시정지 일때는 play 버튼을 return
				progressBar.setImageResource(R.drawable.selector_btn_player_play);
				setPlayToggleContentDescription(false);
			}
		}
	}

	
	private void setPlayToggleContentDescription(boolean isPlaying) {
		int resId = isPlaying ? R.string.cd_pause : R.string.cd_play;
		// Reads the string through the application context rather than this view's context.
		String s = MelonAppBase.getContext().getString(resId);
		if (progressBar != null) {
			progressBar.setContentDescription(s);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEventMainThread(EventPlayback.ServiceBound e) {

		// Service binding triggers a full redraw and restarts the progress loop.
		updateAllViews(true);
		scheduleProgressUpdate();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEventMainThread(EventPlayStatus e) {

		LogU.d(TAG, "onEvent " + e);

		updateAllViews(true);
		scheduleProgressUpdate();

		// 헤드업 가이드 타입 매핑
		if (guidePopup == null || !guidePopup.isShowing()) {

			// isShown() :  사용자에게 보이는 상태. 흘러가는 상태여도 보이는 상태(애니메이션 때문에 이것도 체한다면 body의 translationY값으로 체크)
			
			if (isShown() && getTranslationY() == 0f) {
				if (Player.getCurrentPlaylist() != Playlist.getVideos() && Player.getInstance().isPlaying(true)) {
									
					// 이미 한번이라도 보여줬다면 다시 보여주지 않는다.
					if (!MelonPrefs.getInstance().getBoolean("MINIPLAYER_GUIDE_SHOWN", false)) {
						
						Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
						
						if(activity != null && !activity.isFinishing()) {
							// The popup is created once and reused on later events.
							if (guidePopup == null) {
								guidePopup = new OnboardingPopup(activity, 2, this);
							}
							guidePopup.show();
						}
					}
				}
			}
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEventMainThread(EventRemotePlayer e) {

		updateAllViews(true);
		scheduleProgressUpdate();

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEventMainThread(EventMiniPlayer e) {

		LogU.d(TAG, "onEvent " + e);
		
		// A fragment that is not a MelonBaseFragment becomes null, which shouldSkipFragment never
		// skips.
		final MelonBaseFragment f = e.fragment instanceof MelonBaseFragment ? (MelonBaseFragment) e.fragment : null;

		int type = e.eventType;
		// Type 5 animates in and 6 snaps to 0, both unless the fragment is skipped; 7 always
		// animates out, and 8 always snaps to the hidden position.
		if (5 == type) {
			if(!shouldSkipFragment(f))	{
				slideIn();
			}
		} else if (7 == type) {
			
			slideOut();
			
		} else if (6 == type) {
			
			if(!shouldSkipFragment(f)) {
				setTranslationY(0);
			}
			
		} else if (8 == type) {
			
			// All running animation and its listener are dropped first, so a slide in progress
			// cannot end by moving the bar away from the snapped height.
			clearAnimation();
			animate().setListener(null);
			animate().cancel();
			setTranslationY(getHeight());
			
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onEventMainThread(EventLogin.MelOn e) {

		// After login only the controls and icon are redone, not the title or artwork.
		initPlayBar();

	}	
	

	/**
	 * Holds the MiniPlayer only through a WeakReference; once it is collected, queued messages are
	 * ignored.
	 */
	private static class UiHandler extends Handler {

		private final WeakReference<MiniPlayer> playerRef;

		public UiHandler(MiniPlayer object) {
			playerRef = new WeakReference<MiniPlayer>(object);
		}

		@Override
		public void handleMessage(Message message) {
			
			MiniPlayer self = playerRef.get();
			if(self != null) {
				switch (message.what) {
				case REFRESH:
					// Pending REFRESH messages are cleared before redrawing, so the reschedule
					// below leaves one in the queue.
					self.uiHandler.removeMessages(MiniPlayer.REFRESH);
					self.updateProgress();
					self.scheduleProgressUpdate();
					break;

				case UI_START:
					self.updateAllViews(true);
					self.scheduleProgressUpdate();
					break;

				default:
					break;
				}
			}
			
		}

	}
	
	

}
