package com.brametro.melon.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.R;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.eventbus.EventBusHelper;
import com.brametro.melon.eventbus.EventLogin;
import com.brametro.melon.eventbus.EventLoginErrorDialog;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.LoginLoginReq;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.popup.MelonPopupUtils;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.log.LogU;

/**
 * Drives the app's login: sends LoginLoginReq, keeps the answer in the account stores
 * (AccountManager), sets the app's login status and the member's user database, and tells the
 * screens with EventLogin.MelOn; a refusal shows the server's message and posts
 * EventLoginErrorDialog. Also logs in by itself at start-up from the saved account, and logs out.
 */
public class LoginStatusManager {
    private static final String TAG = "LoginStatusManager";

    /** resultCode of a refused login that names the wrong field (EventLoginErrorDialog). */
    public static final String RESULT_ID_ERROR = "ID_ERROR";
    public static final String RESULT_PWD_ERROR = "PWD_ERROR";
    public static final String RESULT_PWD_ERROR_EXCEED = "PWD_ERROR_EXCEED";

    private String requestTag = TAG;

    private LoginStatusManager() {
    }

    private static class InstanceHolder {
        private static final LoginStatusManager INSTANCE = new LoginStatusManager();
    }

    public static LoginStatusManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** Names who asks for the next login or login-gated request; it is logged with them. */
    public void setRequestTag(String tag) {
        requestTag = tag;
    }

    public LoginState getState() {
        return AccountManager.getSessionAccount().getState();
    }

    /**
     * Start-up's auto-login: with a saved login (PrefAccount) and no session yet, logs in with the
     * saved id and token (or password) and the saved login type. Returns whether a login was sent.
     */
    public boolean autoLogin(String tag) {
        PrefAccount prefAccount = AccountManager.getPrefAccount();
        if (LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
            LogU.d(TAG, "autoLogin() already logged in");
            return false;
        }
        if (!prefAccount.isAutoLogin() || !prefAccount.hasSavedLogin()) {
            LogU.d(TAG, "autoLogin() no saved login");
            return false;
        }
        setRequestTag(tag);
        String userId = prefAccount.getMelonId();
        LogU.d(TAG, "autoLogin() userId: " + userId + ", loginType: " + prefAccount.getLoginType());
        login(new LoginRequest(userId, prefAccount.getMelonPwd(), prefAccount.getToken(userId),
                prefAccount.getLoginType()));
        return true;
    }

    /**
     * Sends the login. A request without password or token (a stored account tapped in login
     * management) logs in with the token the stores keep for that id.
     */
    public void login(final LoginRequest request) {
        final String userId = request.userId;
        if (TextUtils.isEmpty(userId)) {
            LogU.w(TAG, "login() invalid parameter");
            return;
        }
        String password = request.password;
        String token = request.token;
        int loginType = request.loginType;
        if (!request.hasPassword() && TextUtils.isEmpty(token)) {
            token = AccountManager.getSystemAccount().getToken(userId);
            if (TextUtils.isEmpty(token)) {
                token = AccountManager.getPrefAccount().getToken(userId);
            }
            if (loginType == 1) {
                loginType = 3;
            } else if (loginType == 2) {
                loginType = 4;
            }
        }
        boolean byPassword = loginType == 1 || loginType == 2;
        if (byPassword ? TextUtils.isEmpty(password) : TextUtils.isEmpty(token)) {
            LogU.w(TAG, "login() no credential for " + request);
            refuse(userId, null, MelonAppBase.getContext().getString(R.string.login_no_credential));
            return;
        }

        Context context = MelonAppBase.getContext();
        LoginLoginReq.ParamInfo param = new LoginLoginReq.ParamInfo();
        param.id = userId;
        param.loginType = loginType;
        param.pwd = password;
        param.token = token;
        param.mdn = MelonAppBase.getRealMin(context);
        param.min = MelonAppBase.getVirtualMin(context);
        param.deviceId = MelonAppBase.getUniqueDeviceId(context);
        param.phoneType = MelonAppBase.getPhoneType();
        param.sktFlag = MelonAppBase.getSKTFlag(context);
        param.drmInst = MelonAppBase.getDrmInst();
        final boolean addAccount = byPassword;
        LoginLoginReq req = new LoginLoginReq(context, param);

        final LoginState state = getState();
        if (!state.begin(requestTag)) {
            LogU.w(TAG, "login() a login is already on its way: " + request);
            return;
        }
        LogU.d(TAG, "login() " + request + " as type " + loginType + " for " + requestTag);
        final LoginStatus previous = MelonAppBase.getLoginStatus();
        MelonAppBase.setLoginStatus(LoginStatus.LogInProgress);

        RequestBuilder.newInstance(req)
                .tag(TAG)
                .listener(new Response.Listener<LoginLoginRes>() {
                    @Override
                    public void onResponse(LoginLoginRes res) {
                        if (res != null && res.isSuccessful(false) && res.response != null) {
                            state.end(null);
                            onLoggedIn(userId, res.response, addAccount);
                        } else {
                            MelonAppBase.setLoginStatus(previous);
                            String message = res != null && res.notification != null ? res.notification.message : null;
                            String code = res != null && res.response != null ? res.response.resultCode : null;
                            state.end(message);
                            if (!addAccount) {
                                // The saved token is refused: keep the id, drop the token, so the next
                                // start does not send it again.
                                AccountManager.getPrefAccount().removeAccount(userId, false, true);
                            }
                            refuse(userId, code, message);
                        }
                    }
                })
                .errorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogU.w(TAG, "login() network error: " + error);
                        state.end(String.valueOf(error));
                        MelonAppBase.setLoginStatus(previous);
                        ToastManager.showShort(R.string.login_network_error);
                    }
                })
                .request();
    }

    private void onLoggedIn(String userId, LoginLoginRes.Response response, boolean addAccount) {
        LogU.d(TAG, "onLoggedIn() userId: " + userId);
        if (addAccount) {
            AccountManager.getInstance().addAccount(userId, response, false);
        } else {
            AccountManager.getInstance().updateAccount(userId, response);
        }
        MelonAppBase.setLoginStatus(LoginStatus.LoggedIn);
        MelonAppBase.updateUserDb(AccountManager.getSessionAccount().memberKey);
        EventBusHelper.post(new EventLogin.MelOn(LoginStatus.LoggedIn));
    }

    /** Shows the refusal's message over the current screen and tells the login screen. */
    private void refuse(String userId, String resultCode, String message) {
        if (TextUtils.isEmpty(message)) {
            message = MelonAppBase.getContext().getString(R.string.login_refused);
        }
        LogU.w(TAG, "refuse() userId: " + userId + ", " + resultCode + ": " + message);
        Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            MelonPopupUtils.showNetworkAlertPopup(activity, activity.getString(R.string.login_title), message, null);
        } else {
            ToastManager.show(message);
        }
        EventLoginErrorDialog event;
        if (RESULT_ID_ERROR.equals(resultCode)) {
            event = new EventLoginErrorDialog.IdError(message);
        } else if (RESULT_PWD_ERROR.equals(resultCode)) {
            event = new EventLoginErrorDialog.PwdError(message);
        } else if (RESULT_PWD_ERROR_EXCEED.equals(resultCode)) {
            event = new EventLoginErrorDialog.PwdErrorExceed(message);
        } else {
            event = new EventLoginErrorDialog(message);
        }
        EventBusHelper.post(event);
    }

    /**
     * Logs the user out: clears the session and the saved login (AccountManager.logout; stored
     * simple-login accounts stay), sets the status LoggedOut and closes the user database.
     */
    public boolean logout(String tag, String userId, boolean resetUserId, boolean resetLoginType, boolean notify) {
        LogU.d(TAG, "logout() from " + tag + ", userId: " + userId);
        if (!AccountManager.getInstance().logout(userId, resetUserId, resetLoginType)) {
            return false;
        }
        MelonAppBase.setLoginStatus(LoginStatus.LoggedOut);
        MelonAppBase.updateUserDb("0");
        if (notify) {
            EventBusHelper.post(new EventLogin.MelOn(LoginStatus.LoggedOut));
        }
        return true;
    }

    /** Logs out the member with this member key, if that is still the session's member. */
    public boolean requestLogout(String tag, String memberKey, boolean resetUserId, boolean resetLoginType, boolean notify) {
        SessionAccount session = AccountManager.getSessionAccount();
        if (TextUtils.isEmpty(memberKey) || !memberKey.equals(session.memberKey)) {
            LogU.w(TAG, "requestLogout() from " + tag + ": not the session's member " + memberKey);
            return false;
        }
        return logout(tag, session.userId, resetUserId, resetLoginType, notify);
    }
}
