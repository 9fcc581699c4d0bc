/*
 * Shows the Kakao account-link screen, which has a skip button, a login button and a welcome
 * banner. After the views are bound, onViewCreated requests the banner from the network. The first
 * banner of a successful response, together with the response's renew log id, goes to setUpBanner.
 * Missing data and network errors both fall back to a default image. Skip asks KakaoLoginHelper
 * for login type 1000, and an EventKakaoLogin carrying that same type makes the screen go back.
 * Login dismisses the player error popup, leaves the screen, and then chooses the next screen from
 * the account state. The base-class list and fetch hooks return null or false, and state restore
 * does nothing.
 */
package com.brametro.melon.player.kakao;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.brametro.melon.constants2.MelonUrls;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventKakaoLogin;
import com.brametro.melon.eventbus.EventStreaming;
import com.brametro.melon.eventbus.EventWebView;
import com.brametro.melon.fragments.MetaContentBaseFragment;
import com.brametro.melon.fragments.settings.SettingLoginManagementFragment;
import com.brametro.melon.kakao.KakaoLoginHelper;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.login.LoginStatusManager;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.KakaoWelcomeReq;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.net.v4x.response.KakaoWelcomeRes;
import com.brametro.melon.types.FetchParam;
import com.brametro.melon.types.FetchType;
import com.brametro.melon.types.MelonLinkInfo;
import com.brametro.melon.utils.MelonLinkExecutor;
import com.brametro.melon.utils.Navigator;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KakaoLoginFragment extends MetaContentBaseFragment implements OnClickListener {
    private static final String TAG = "KakaoLoginFragment";

    private View skipButton;
    private TextView loginButton;
    private ImageView bannerImage;

    /**
     * Takes no arguments; the screen needs no input to build itself.
     */
    public static KakaoLoginFragment newInstance() {
        return new KakaoLoginFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kakao_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitleType(3);
        }
        skipButton = findViewById(R.id.btn_skip);
        loginButton = (TextView) findViewById(R.id.btn_login);
        // The label comes from an HTML string resource, so markup in that string is rendered as
        // styled text.
        loginButton.setText(Html.fromHtml(getString(R.string.kakao_login_title)));
        ViewUtils.setOnClickListener(skipButton, this);
        ViewUtils.setOnClickListener(loginButton, this);
        bannerImage = (ImageView) findViewById(R.id.iv_kakao_banner);

        // The request is sent only after bannerImage is bound, because both banner outcomes write
        // into it.
        requestWelcomeBanner();
    }

    @Override
    protected RecyclerView onCreateRecyclerView() {
        return null;
    }

    @Override
    protected RecyclerView.Adapter<?> createRecyclerViewAdapter(@NonNull Context context) {
        return null;
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        // Page-view logging for this screen uses the fixed name kakaoPlayRequest.
        return new PvLogDummyReq(getContext(), "kakaoPlayRequest");
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
    }

    @Override
    protected boolean onFetchStart(FetchType fetchType, FetchParam fetchParam, String requestId) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks are sent by view id, since both buttons share this fragment as their listener.
        int id = v.getId();
        if (id == R.id.btn_skip) {
                onSkipClicked();
        } else if (id == R.id.btn_login) {
                onLoginClicked();
        }
    }

    // 카카오 계정연동 관련 이벤트
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventKakaoLogin event) {
        LogU.d(TAG, "EventKakaoLogin >> loginType: " + event.loginType);
        Context context = getContext();
        // When the fragment has no context, the event is dropped without going back.
        if (context != null) {
            // Only login type 1000 is acted on, the same value onSkipClicked passes to the helper;
            // any other type is ignored.
            switch (event.loginType) {
                case 1000:
                    // The back press alone leaves this screen (a second pop would also close the
                    // screen beneath it).
                    performBackPress();
                    break;
            }
        }
    }

    private void onSkipClicked() {
        // The result of this request comes back through the EventKakaoLogin handler instead of a
        // return value.
        KakaoLoginHelper.getInstance().requestLogin(getContext(), 1000);
    }

    private void onLoginClicked() {
        // The error popup is dismissed and this screen popped before any other screen is opened.
        EventBusHelper.post(new EventStreaming.DismissPlayerErrorPopup());
        performBackPress();
        // There are three outcomes. A logged-in account that needs login management opens the
        // management screen. Any other logged-in account is logged out by its session member key,
        // web views are reloaded and a toast is shown. A logged-out user is sent to the login
        // view.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (AccountManager.getSystemAccount().needsLoginManagement()) {
                SettingLoginManagementFragment.newInstance(MelonUrls.KAKAO_LOGIN).open();
            } else {
                LoginStatusManager.getInstance().requestLogout("KakaoLoginFragment", AccountManager.getSessionAccount().memberKey, true, true, true);
                EventBusHelper.post(new EventWebView.Reload());
                ToastManager.showShort(R.string.multiprofile_localdb_initialize);
            }
        } else {
            Navigator.openLoginView(MelonUrls.KAKAO_LOGIN);
        }
    }

    private void requestWelcomeBanner() {
        RequestBuilder.newInstance(new KakaoWelcomeReq(getContext()))
                .tag(TAG)
                .listener(new Response.Listener<KakaoWelcomeRes>() {
                    @Override
                    public void onResponse(KakaoWelcomeRes response) {
                        KakaoWelcomeRes.Response.BANNER banner = null;
                        String logId = null;
                        // Only a successful response can yield a banner; an unsuccessful one sends
                        // null to setUpBanner, which then shows the default image.
                        if (response.isSuccessful()) {
                            KakaoWelcomeRes.Response rxData = response.response;
                            // Only the first banner is used; a missing or empty list leaves banner
                            // null.
                            if (rxData != null && rxData.banners != null && !rxData.banners.isEmpty()) {
                                banner = rxData.banners.get(0);
                            }
                            KakaoWelcomeRes.PvLogData body = response.getPvLogData();
                            if (body != null) {
                                // The renew log id is read independently of the banner, so it may
                                // be set even when no banner was found.
                                logId = body.rspnRenewLogid;
                            }
                        }
                        setUpBanner(banner, logId);
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error goes straight to the default image, without any log id.
                        showDefaultBanner();
                    }
                })
                .request();
    }

    private void setUpBanner(final KakaoWelcomeRes.Response.BANNER banner, final String renewLogid) {
        // A null banner, whether from an unsuccessful response or an empty list, ends here with
        // the default image.
        if (banner == null) {
            LogU.w(TAG, "setUpBanner: banner info is invalid.");
            showDefaultBanner();
            return;
        }

        if (bannerImage != null) {
            Glide.with(bannerImage.getContext()).load(banner.imgurl).into(bannerImage);
            // A click handler is attached only when the banner has a non-empty link URL. It opens
            // link info built from the banner and the renew log id.
            if (!TextUtils.isEmpty(banner.linkurl)) {
                final MelonLinkInfo ili = MelonLinkInfo.create(banner, renewLogid);
                ViewUtils.setOnClickListener(bannerImage, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MelonLinkExecutor.open(ili);
                    }
                });
            } else {
                showDefaultBanner();
            }
        }
    }

    private void showDefaultBanner() {
        // Does nothing if the banner view was not found in the layout.
        if (bannerImage != null) {
            bannerImage.setImageResource(R.drawable.noimage_schedule);
        }
    }
}
