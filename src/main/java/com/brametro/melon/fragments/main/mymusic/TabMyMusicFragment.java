/*
 * The My Music tab fragment fetches according to the login state read at fetch time. When logged
 * out, it clears the adapter and its cache, inflates one of five placeholder layouts into the
 * bottom area, and completes the fetch with views only. When logged in, it requests the user
 * profile and sends the result to performFetchComplete or performFetchError. A LoggedIn event
 * triggers a new fetch, and onResume fetches once whenever mNeedRefresh is set.
 */
package com.brametro.melon.fragments.main.mymusic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.constants.MelonContentUris;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.fragments.main.common.MainTabFragment;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.InformMyProfileReq;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.net.v4x.response.InformMyProfileRes;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.utils.ScreenUtils;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.R;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("unchecked")
public class TabMyMusicFragment extends MainTabFragment {
	private static final String TAG = "TabMyMusic2Fragment";

	private static final String EMPTY_ALL = "empty_all";

	private static final String ORDER_LIKE = "0";

	private static final String ORDER_LISTEN = "1";

	private static final String ORDER_PLAYLIST = "2";

	private static final String ORDER_FAN_ARTIST = "3";
	private static final String ORDER_DJ_FAN_ARTIST = "4";

	private static final String ORDER_FRIEND = "4";

	private static final String ORDER_DJ_PLAYLIST = "3";
	private static final String ORDER_DJ_FRIEND = "5";


	private static final String ORDER_LOCKER = "5";
	private static final String ORDER_DJ_LOCKER = "6";

	private static final String TYPE_T = "T";

	private static final String TYPE_F = "F";

	private static final String SETTING = "setting";

	public static TabMyMusicFragment newInstance() {
		return new TabMyMusicFragment();
	}

	public TabMyMusicFragment() {
	}

	

	private LinearLayout mLoginLayout;

	private LinearLayout mFriendLayout;

	private LinearLayout mLoginBottomLayout;

	/**
	 * Consumed by onResume: when true, the next resume starts a fetch with reason onRefresh and
	 * then resets it.
	 */
	private boolean mNeedRefresh = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both layouts are kept for onFetchStart, which passes the login flag to
		// ViewUtils.hideWhen for each of them on every fetch.
		mLoginLayout = (LinearLayout) view.findViewById(R.id.login_forM_layout);
		mLoginBottomLayout = (LinearLayout) view.findViewById(R.id.login_bottom_layout);

		TextView noti = (TextView) findViewById(R.id.noti_num);
		String notiText = getString(R.string.friend_noti_msg);
		ViewUtils.setText(noti, notiText);
		

		// The login button is looked up inside the login layout, so that layout must contain
		// R.id.btn_login.
		TextView loginButton = (TextView) mLoginLayout.findViewById(R.id.btn_login);
		ViewUtils.setOnClickListener(loginButton, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoginActivity();

			}
		});
	}

	@Override
	public void showProgress(boolean show) {
		View progress = findViewById(R.id.progress);
		ViewUtils.showWhen(progress, show);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_tab, container, false);
	}

	@Override
	public String getCacheKey() {
		return MelonContentUris.mainMyMusic.toString();
	}

	@Override
	protected PvLogDummyReq getPvDummyLogRequest() {
		// Logged-in users get null, so the dummy page-view request with the mainMy key is made
		// only for logged-out users.
		if (!isLoginUser()) { //비로그인 상태에서만 더미 PV로그
			return new PvLogDummyReq(getContext(), "mainMy");
		}
		return null;
	}


	@Override
	public void onResume() {
		super.onResume();
		LogU.d(TAG, "onResume() > need Refresh : " + mNeedRefresh);

		if (mNeedRefresh) {
			startFetch("onRefresh");
			// The flag is reset after the fetch starts, so each time it is set it causes exactly
			// one refresh.
			mNeedRefresh = false;
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventLogin.MelOn event) {
		// Only the LoggedIn status starts a fetch; every other status is ignored here.
		if (LoginStatus.LoggedIn.equals(event.status)) {
			startFetch("autoLogin");
		}
	}

	@Override
	protected boolean onFetchStart(final FetchType fetchType, FetchParam fetchParam, String reason) {
		// The login state comes from MelonAppBase at fetch time, not from whatever triggered the
		// fetch.
		boolean isLogin = LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus());

		ViewUtils.hideWhen(mLoginLayout, isLogin);
		ViewUtils.hideWhen(mLoginBottomLayout, isLogin);

		if (!isLogin) {
			if (mAdapter instanceof TabMyMusicAdapter) {
				TabMyMusicAdapter adapter = (TabMyMusicAdapter) mAdapter;
				// Clearing both the cached data under this tab's key and the adapter leaves
				// nothing from an earlier logged-in fetch in the list.
				adapter.clearCache(getCacheKey());
				adapter.clear();
			}

			// 하단 랜덤으로 이미지 표시
			if (mLoginBottomLayout != null) {
				mLoginBottomLayout.removeAllViews();

				Random rnd = new Random();
				// nextInt(5) yields 0 to 4, one index for each entry of DEFAULT_EMPTY_VIEWS; for
				// example, 2 selects main_content_my_friend.
				int idx = rnd.nextInt(5);
				int layoutId = DEFAULT_EMPTY_VIEWS[idx];
				View v = LayoutInflater.from(getContext()).inflate(layoutId, mLoginBottomLayout, false);
				mLoginBottomLayout.addView(v);

				// Only the friend and me placeholders get a default image, sized at 113dp
				// converted to pixels.
				if (layoutId == R.layout.main_content_my_friend || layoutId == R.layout.main_content_my_me) {
					ImageView ivImg = (ImageView) v.findViewById(R.id.image);
					ViewUtils.setDefaultImage(ivImg, ScreenUtils.dipToPixel(getContext(), 113), true);
				}
			}

			// The fetch completes without any network request.
			performFetchCompleteOnlyViews();

		} else {
			RequestBuilder.newInstance(new InformMyProfileReq(getContext()))
					.tag(TAG)
					.listener(new Response.Listener<InformMyProfileRes>() {
						@Override
						public void onResponse(InformMyProfileRes response) {
							if (prepareFetchComplete(response)) {

								performFetchComplete(fetchType, response);
								
							}
						}
					})
					.errorListener(new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							performFetchError(error);
						}
					})
					.request();

		}
		// Returns false when logged out because no request was sent, and true when the profile
		// request is in flight.
		return isLogin;
	}

	@Override
	protected RecyclerView onCreateRecyclerView() {
		RecyclerView v = (RecyclerView) findViewById(2131756245);
		v.setHasFixedSize(false);
		v.setLayoutManager(new LinearLayoutManager(getActivity()));
		v.setAdapter(mAdapter);
		return v;
	}

	/**
	 * 이 리스트의 Adapter만 생성해 반환
	 */
	@Override
	protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
		return new TabMyMusicAdapter(context, null);
	}

	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
	}

	/**
	 * Entry order matters because onFetchStart picks a layout by random index, and the array
	 * length must stay at least 5.
	 */
	private static int[] DEFAULT_EMPTY_VIEWS = new int[] {
			R.layout.main_content_my_general,
			R.layout.main_content_my_playlist,
			R.layout.main_content_my_friend,
			R.layout.main_content_my_me,
			R.layout.main_content_my_dj
	};

	/**
	 * 첫 번째 위치인지 여부
	 */
	private boolean isTop(int position) {
		return position == 0;
	}

	/**
	 * 마지막 위치인지 여부 (로그인 시 6, 비로그인 시 5)
	 */
	private boolean isBottom(int position, boolean isLogin) {
		// The last position is 6 when logged in and 5 when logged out; for example, position 5
		// counts as the bottom only for a logged-out user.
		int count = 6;
		if (!isLogin) {
			count = 5;
		}
		return position == count;
	}
}
