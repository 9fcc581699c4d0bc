package com.brametro.melon.login;

import android.text.TextUtils;

/**
 * One login to send: the member's id with an encrypted password (CryptoUtils.encrypt) or a saved
 * token, and the login type (1 id/password, 2 id/password kept as a simple-login account, 3 saved
 * token, 4 simple-login token). start() hands it to LoginStatusManager, which answers with
 * EventLogin.MelOn or EventLoginErrorDialog.
 */
public class LoginRequest {
    public final String userId;
    public final String password;
    public final String token;
    public final int loginType;

    public LoginRequest(String userId, String password, String token, int loginType) {
        this.userId = userId;
        this.password = password;
        this.token = token;
        this.loginType = loginType;
    }

    /** Whether the request carries a password (types 1 and 2 with a password). */
    public boolean hasPassword() {
        return (loginType == 1 || loginType == 2) && !TextUtils.isEmpty(password);
    }

    public void start() {
        LoginStatusManager.getInstance().login(this);
    }

    @Override
    public String toString() {
        return "LoginRequest{userId=" + userId + ", loginType=" + loginType
                + ", password=" + (TextUtils.isEmpty(password) ? "" : "***")
                + ", token=" + (TextUtils.isEmpty(token) ? "" : "***") + "}";
    }
}
