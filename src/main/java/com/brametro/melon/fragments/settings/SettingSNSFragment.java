/*
 * Runs the SNS account settings screen, which shows whether Facebook and Twitter are linked, lets
 * the user link or unlink Facebook or unlink Twitter, and holds the Facebook listening-share
 * switch. On each start it asks SnsManager to check every link, and each answer reaches
 * mSnsCheckListener. That listener redraws the matching row through faceBookLoginUIChange or
 * twitterLoginUIChange, which read SnsManager.isLinked and the session stores. Facebook login goes
 * through SnsManager.loginFacebook with the callback manager created in onCreate, and a successful
 * link fetches the friend list. While the fragment is started, Facebook login events from the
 * event bus also redraw the Facebook row.
 */
package com.brametro.melon.fragments.settings;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.CallbackManager;
import com.brametro.melon.R;
import com.brametro.melon.custom.SettingItemView;
import com.brametro.melon.custom.TitleBar;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.friend.FacebookFriend;
import com.brametro.melon.friend.FriendListRequest;
import com.brametro.melon.friend.FriendListResponse;
import com.brametro.melon.net.MelonBaseResponse;
import com.brametro.melon.net.v4x.request.PvLogDummyReq;
import com.brametro.melon.sns.target.SnsManager;
import com.brametro.melon.sns.target.FacebookSessionStore;
import com.brametro.melon.sns.target.SnsLinkListener;
import com.brametro.melon.sns.target.SnsConnectListener;
import com.brametro.melon.sns.target.TwitterSessionStore;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.OnMelonTaskListener;
import com.brametro.melon.utils.MelonSettingInfo;
import com.brametro.melon.utils.NetUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.ViewUtils;
import com.brametro.melon.utils.log.LogU;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 설정(메뉴) > 환경설정 > SNS 계정
 */
public class SettingSNSFragment extends SettingBaseFragment {

    private static final String TAG = "SettingSNSFragment";

    /**
     * Passed to every linkAccount call in onStart. It ignores checkType and data and only redraws
     * the row for the answering type. snsType arrives as an int, so it is compared against enum
     * ordinals. Any other type changes nothing, and while isFragmentValid() is false no view is
     * touched.
     */
    private SnsLinkListener mSnsCheckListener = new SnsLinkListener() {
        @Override
        public void onResponse(int snsType, int checkType, Object data) {
            if(!isFragmentValid()){
                return;
            }

            if (snsType == SnsManager.SnsType.Facebook.ordinal()) {
                faceBookLoginUIChange();
            } else if(snsType == SnsManager.SnsType.Twitter.ordinal()) {
                twitterLoginUIChange();
            }
        }
    };

    private SettingItemView mFacebookAccountView;
    /**
     * Shown only while Facebook is linked; faceBookLoginUIChange hides it otherwise.
     */
    private View mFacebookListenView;
    /**
     * Its image and content description are set only by updateFacebookListen, so they follow the
     * stored share flag.
     */
    private ImageView mBtnCheckFacebookListenView;
    private SettingItemView mTwitterAccountView;

    public static SettingSNSFragment newInstance() {
        return new SettingSNSFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so it is already set when the Facebook row's button can
        // first be clicked and handed to facebookLogin.
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_sns_account_fragment, container, false);
    }

    @Override
    protected PvLogDummyReq getPvDummyLogRequest() {
        return new PvLogDummyReq(getContext(), "settingsSnsAccount");
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_sns_setting;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The rows are never drawn from onViewCreated; they get their linked or unlinked look from
        // these answers, so they are refreshed on every start. The third check's answer matches
        // neither branch of mSnsCheckListener and redraws nothing.
        SnsManager.getInstance().linkAccount(SnsManager.SnsType.Facebook, getContext(), mSnsCheckListener);
        SnsManager.getInstance().linkAccount(SnsManager.SnsType.Twitter, getContext(), mSnsCheckListener);
        SnsManager.getInstance().linkAccount(SnsManager.SnsType.KakaoStory, getContext(), mSnsCheckListener);
        // Paired with the unregister in onStop, so onEventMainThread receives events only between
        // onStart and onStop.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.resetTitleType(1);
            titleBar.setTitle(getContext().getString(getTitleResId()));
        }

        mFacebookAccountView = (SettingItemView) findViewById(R.id.settings_sns_facebook);
        mFacebookAccountView.setViewType(11);
        mFacebookAccountView.setBackgroundResource(R.drawable.list_item_bg);
        mFacebookAccountView.setButtonClickListener(new SettingItemView.ButtonClickListener() {
            @Override
            public void onClick(boolean isOn) {
                if (SnsManager.getInstance().isLinked(SnsManager.SnsType.Facebook)) {
                    String email = FacebookSessionStore.facebookEmail;
                    String log = SnsManager.SnsType.Facebook + " 연동해제함 : " + (email == null ? FacebookSessionStore.facebookName : email);
                    LogU.w(TAG, log);

                    facebookLogout();
                } else {
                    facebookLogin(mCallbackManager);
                }
            }
        });

        mFacebookListenView = findViewById(R.id.settings_sns_facebook_listen);
        mBtnCheckFacebookListenView = (ImageView) findViewById(R.id.settings_sns_facebook_listen_check);
        // Passing the stored value writes that same value back to MelonSettingInfo, so the
        // preference is unchanged and only the switch image is synced.
        updateFacebookListen(MelonSettingInfo.isFacebookShareMusic());
        ViewUtils.setOnClickListener(mBtnCheckFacebookListenView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag. For example, a stored true becomes
                // updateFacebookListen(false), which stores false and shows the off image.
                updateFacebookListen(!MelonSettingInfo.isFacebookShareMusic());
            }
        });

        mTwitterAccountView = (SettingItemView) findViewById(R.id.settings_sns_twitter);
        mTwitterAccountView.setViewType(11);
        mTwitterAccountView.setButtonClickListener(new SettingItemView.ButtonClickListener() {
            @Override
            public void onClick(boolean isOn) {
                // There is no else branch, so a click while Twitter is unlinked does nothing on
                // this screen.
                if (SnsManager.getInstance().isLinked(SnsManager.SnsType.Twitter)) {
                    String log = SnsManager.SnsType.Twitter + " 연동해제함";
                    LogU.w(TAG, log);

                    twitterLogout();
                }
            }
        });
    }

    /**
     * Redraws the Facebook row from SnsManager's link state. When linked, it shows the account
     * label, the connected button style and the listening row. When unlinked, it hides the
     * listening row and restores the green connect style.
     */
    private void faceBookLoginUIChange() {
        if(!isFragmentValid()){
            LogU.d(TAG, "faceBookLoginUIChange() invalid fragment");
            return;
        }
        // facebook 계정연동버튼 상태변경
        if (SnsManager.getInstance().isLinked(SnsManager.SnsType.Facebook)) {

            // The email is preferred; the name is used only when no email is stored.
            String username = FacebookSessionStore.facebookEmail;
            if (username == null) {
                username = FacebookSessionStore.facebookName;
            }

            // 페북연동됬을때
            ViewUtils.showWhen(mFacebookListenView, true);

            mFacebookAccountView.setTextColor(R.color.color_18324b);
            mFacebookAccountView.setText(username);
            mFacebookAccountView.setButtonText(getString(R.string.settings_sns_connected));
            mFacebookAccountView.setButtonTextColor(ContextCompat.getColor(getContext(), R.color.color_18324b));
            mFacebookAccountView.setButtonBackgroundResource(R.drawable.btn_setting_gray_bg);

            // Re-applies the stored flag so the switch matches when the listening row reappears.
            updateFacebookListen(MelonSettingInfo.isFacebookShareMusic());

        } else {
            ViewUtils.hideWhen(mFacebookListenView, true);

            mFacebookAccountView.setText(getString(2131297415));
            mFacebookAccountView.setTextColor(R.color.color_b6b6b6);
            mFacebookAccountView.setButtonText(getString(R.string.settings_sns_connect));
            mFacebookAccountView.setButtonTextColor(ContextCompat.getColor(getContext(), R.color.green_500_s));
            mFacebookAccountView.setButtonBackgroundResource(R.drawable.btn_setting_green_bg);
        }
    }

    /**
     * Checks connectivity first. When offline it shows a toast and returns without calling
     * SnsManager, so no login screen opens. The parameter has the field's name, and the only
     * caller passes the field itself.
     */
    private void facebookLogin(CallbackManager mCallbackManager) {
        LogU.w(TAG, "facebookLogin()");
        if (!NetUtils.isConnected(getContext())) {
            ToastManager.showShort(R.string.toast_msg_no_network);
            return;
        }
        SnsManager.getInstance().loginFacebook(mCallbackManager, this, new SnsConnectListener() {
            @Override
            public void onResponse(int snsType, int checkType, Object data) {
                // Success logs and then fetches friends, while cancel and failure show a toast,
                // and any other checkType is ignored. A failure includes data only when it is a
                // non-empty String. For example, data "timeout" adds "(timeout)", while null, ""
                // or a non-String gives the generic message. The Facebook label appears only when
                // snsType equals Facebook's ordinal; otherwise the blank is empty.
                switch (checkType) {
                    case CHECK_LOGIN_SUCCESS_FACEBOOK:
                        String log = snsType + " 연동됨";
                        LogU.w(TAG, log);
                        requestFacebookFriend();
                        break;
                    case CHECK_LOGIN_CANCEL:
                        ToastManager.show(String.format("%s이 취소 되었습니다.", SnsManager.SnsType.Facebook.ordinal() == snsType ? "페이스북 연동" : ""));
                        log = snsType + " 연동 실패함";
                        LogU.w(TAG, log);
                        break;
                    case CHECK_LOGIN_FAIL:
                        if (data != null && data instanceof String && !data.equals("")) {
                            ToastManager.show(String.format("%s이 실패 되었습니다 (%s)", SnsManager.SnsType.Facebook.ordinal() == snsType ? "페이스북 연동" : "", data));
                        } else {
                            ToastManager.show(String.format("%s 실패 되었습니다.", SnsManager.SnsType.Facebook.ordinal() == snsType ? "페이스북 연동" : ""));
                        }
                        log = snsType + " 연동 실패함";
                        LogU.w(TAG, log);
                        break;
                }
            }
        });
    }

    /**
     * Redraws right after logout instead of waiting for a link-check answer, so the row changes as
     * soon as the button is pressed.
     */
    private void facebookLogout() {
        SnsManager.getInstance().logout(SnsManager.SnsType.Facebook);
        faceBookLoginUIChange();
    }

    private void twitterLogout() {
        SnsManager.getInstance().logout(SnsManager.SnsType.Twitter);
        twitterLoginUIChange();
    }

    /**
     * Same layout as the Facebook redraw, but the linked label comes from
     * TwitterSessionStore.screenName and there is no extra row to show or hide.
     */
    private void twitterLoginUIChange() {
        if(!isFragmentValid()){
            LogU.d(TAG, "twitterLoginUIChange() invalid fragment");
            return;
        }
        // twitter 계정연동버튼 상태변경
        if (SnsManager.getInstance().isLinked(SnsManager.SnsType.Twitter)) {
            // 트위터 연동됬을때
            mTwitterAccountView.setText(TwitterSessionStore.screenName);
            mTwitterAccountView.setTextColor(R.color.color_18324b);
            mTwitterAccountView.setButtonText(getString(R.string.settings_sns_connected));
            mTwitterAccountView.setButtonTextColor(ContextCompat.getColor(getContext(), R.color.color_18324b));
            mTwitterAccountView.setButtonBackgroundResource(R.drawable.btn_setting_gray_bg);
        } else {
            // 트위터 연동 안됬을때
            mTwitterAccountView.setText(getString(2131299865));
            mTwitterAccountView.setTextColor(R.color.color_b6b6b6);
            mTwitterAccountView.setButtonText(getString(R.string.settings_sns_connect));
            mTwitterAccountView.setButtonTextColor(ContextCompat.getColor(getContext(), R.color.green_500_s));
            mTwitterAccountView.setButtonBackgroundResource(R.drawable.btn_setting_green_bg);
        }
    }

    private SnsConnectListener mSnsConnectListener = new SnsConnectListener() {
        @Override
        public void onResponse(int snsType, int checkType, Object data) {
            switch (checkType) {
                case CHECK_LOGIN_SUCCESS_FACEBOOK:
                    String log = snsType + " 연동됨";
                    LogU.w(TAG, log);

                    requestFacebookFriend();
                    break;
                case CHECK_LOGIN_CANCEL:
                    ToastManager.show(String.format("%s이 취소 되었습니다.", SnsManager.SnsType.Facebook.ordinal() == snsType ? "페이스북 연동" : ""));
                    log = snsType + " 연동 실패함";
                    LogU.w(TAG, log);
                    break;
                case CHECK_LOGIN_FAIL:
                    if (data != null && data instanceof String && !data.equals("")) {
                        ToastManager.show(String.format("%s이 실패 되었습니다 (%s)", SnsManager.SnsType.Facebook.ordinal() == snsType ? "페이스북 연동" : "", data));
                    } else {
                        ToastManager.show(String.format("%s 실패 되었습니다.", SnsManager.SnsType.Facebook.ordinal() == snsType ? "페이스북 연동" : ""));
                    }
                    log = snsType + " 연동 실패함";
                    LogU.w(TAG, log);
                    break;
            }
        }
    };

    /**
     * Called only after a successful Facebook link. It sends FriendListRequest with "Y" through
     * AsyncMelonTask. On success it casts the response to FriendListResponse and only logs the
     * list size, storing nothing here.
     */
    private void requestFacebookFriend() {
        AsyncMelonTask.execute(new FriendListRequest("Y"), null, new OnMelonTaskListener() {
            @Override
            public void onTaskSuccess(AsyncMelonTask task, MelonBaseResponse response) {
                FriendListResponse res = (FriendListResponse) response;

                ArrayList<FacebookFriend> list = res.facebookFriendList;
                String msgFormat = "페이스북 친구 (%d명) 가져옴";
                LogU.w(TAG, String.format(msgFormat, list.size()));
            }

            @Override
            public void onTaskFail(AsyncMelonTask task, MelonBaseResponse response) {
                // A null failure response is dropped silently. Otherwise the error message is
                // always logged, and shown as a toast only when MelonSettingInfo.isDebug() is
                // true.
                if (response != null) {
                    if (MelonSettingInfo.isDebug()) {
                        String msgFormat = "페이스북 친구 가져오기 에러 [%s]";
                        ToastManager.show(String.format(msgFormat, response.errorMessage));
                    }

                    LogU.w(TAG, response.errorMessage);
                }
            }
        });
    }

    // 페이스북 듣기 연동동의 ON / OFF
    private void updateFacebookListen(boolean agree) {
        // The choice is kept first; the guard skips only the view when the switch is not bound.
        MelonSettingInfo.setFacebookShareMusic(agree);
        if (mBtnCheckFacebookListenView != null) {
            // The image follows the argument, not a fresh read of the setting, so it matches the
            // value just stored.
            mBtnCheckFacebookListenView.setImageResource(agree ?
                    R.drawable.btn_setting_switch_on : R.drawable.btn_setting_switch_off);
            // Joins the on or off string with the button suffix, so screen readers announce the
            // current state.
            String msg = getResources().getString(agree ? R.string.on_d : R.string.off_d)
                    + getResources().getString(R.string.accessibility_btn);
            mBtnCheckFacebookListenView.setContentDescription(msg);
        }
    }

    /**
     * Runs on the main thread because the redraw touches views. Only the EventLogin.Facebook
     * subtype triggers it, and faceBookLoginUIChange still checks isFragmentValid itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(EventLogin event) {
        if (event instanceof EventLogin.Facebook) {
            faceBookLoginUIChange();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
