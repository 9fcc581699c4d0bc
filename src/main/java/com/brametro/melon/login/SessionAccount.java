/*
 * Holds the signed-in user's details in memory as public fields that AccountManager and other code
 * read directly. updateAccount copies a login response into these fields, turning missing strings
 * into "" and keeping earlier yes/no flags when the response leaves them empty. removeAccount
 * resets the fields to their defaults. A credential needs an id plus a password or token, and
 * toString dumps the fields, cookies included, for debug logs.
 */
package com.brametro.melon.login;

import android.accounts.Account;
import android.text.TextUtils;
import android.util.Base64;

import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.drm.DrmManager;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.utils.CookieHelper;
import com.brametro.melon.utils.log.LogU;

public class SessionAccount implements AccountStore {

    private static final String LOG_TAG = "MelOnAccount";
    private static final boolean DEBUG = AppBuildConfig.isMockServer();

    public String userId = "";
    public String displayUserId = "";
    public String password = "";
    public String authToken = "";
    /**
     * loginType -1, memberType 0 and memberKey "0" mark that no account is held, and removeAccount
     * restores these same values.
     */
    public int loginType = -1;
    public int memberType = 0;
    public boolean isAdult;
    public boolean isDj;
    public boolean isRealName;
    public boolean isSetAdultAuth;
    public String memberKey = "0";
    public String memberName = "";
    public String memberNickname = "";
    public String myInfoNotiMsg;
    public String artistId = "";
    public String sessionId = "";
    public boolean macOk;
    public String min = "";
    public String[] cookies;
    public boolean songDcfYn;
    public boolean langDcfYn;
    public String bnrSgmt = "";
    public boolean hasFlac;
    public boolean deviceRegistered;

    /**
     * Created once per SessionAccount and returned as the same object by getState; removeAccount
     * does not reset it.
     */
    private LoginState state;

    public SessionAccount() {
        state = new LoginState();
    }

    @Override
    public String getToken(String userId) {
        // Only the held id gets the token; a different or empty id gets null, which hasCredential
        // treats as having no token.
        if (!TextUtils.isEmpty(userId) && userId.equals(this.userId)) {
            return this.authToken;
        } else {
            return null;
        }
    }

    @Override
    public void addAccount(String userId, LoginLoginRes.Response response, boolean isTempPw) {
        updateAccount(userId, response, isTempPw);
    }

    @Override
    public void updateAccount(String userId, LoginLoginRes.Response response, boolean isTempPw) {
        // Does not touch password, so a password set earlier stays. A missing token keeps the
        // previous one, so a refresh without a token still leaves a credential.
        this.userId = userId;
        this.displayUserId = response.displayMemberId;
        if (!TextUtils.isEmpty(response.token)) {
            this.authToken = response.token;
        }
        this.loginType = AccountManager.getLoginType(response.loginType, isTempPw);
        this.memberType = response.memberType;
        // Yes/no fields are set only when present: "y" or "Y" gives true, any other non-empty text
        // gives false, and an empty field keeps the previous value.
        if (!TextUtils.isEmpty(response.isAdult)) {
            this.isAdult = "Y".equalsIgnoreCase(response.isAdult);
        }

        if (!TextUtils.isEmpty(response.realName)) {
            this.isRealName = "Y".equalsIgnoreCase(response.realName);
        }

        if (!TextUtils.isEmpty(response.isSetAdultAuthNum)) {
            this.isSetAdultAuth = "Y".equalsIgnoreCase(response.isSetAdultAuthNum);
        }
        // memberKey is stored as text, and name, nickname, artist id and session id become "" when
        // missing.
        this.memberKey = String.valueOf(response.memberKey);
        this.memberName = !TextUtils.isEmpty(response.memberName) ? response.memberName : "";
        this.memberNickname = !TextUtils.isEmpty(response.memberNickname) ? response.memberNickname
                : "";
        this.myInfoNotiMsg = response.myInfoNotiMsg;
        this.artistId = !TextUtils.isEmpty(response.artistId) ? response.artistId : "";
        this.sessionId = !TextUtils.isEmpty(response.sessionId) ? response.sessionId : "";
        if (!TextUtils.isEmpty(response.macOk)) {
            this.macOk = "Y".equalsIgnoreCase(response.macOk);
        }

        // min changes only when the DRM manager requires it, becoming the response min when macOk
        // is "Y" and a fixed digit string otherwise. This reads response.macOk directly, so an
        // empty macOk picks the fixed string even when the macOk field kept an earlier true.
        if (DrmManager.getInstance().isMinRequired()) {
            min = "Y".equalsIgnoreCase(response.macOk) ? response.min : "88888888888";
        }

        songDcfYn = ProtocolUtils.parseBoolean(response.songDcfYn);
        langDcfYn = ProtocolUtils.parseBoolean(response.langDcfYn);
        // Takes the cookies CookieHelper holds when the login result arrives.
        cookies = CookieHelper.getInstance().getCookies();
        if (DEBUG) {
            LogU.d(LOG_TAG, this.toString());
        }
    }

    @Override
    public boolean removeAccount(String userId, boolean resetUserId, boolean resetLoginType) {
        if (TextUtils.isEmpty(userId)) {
            LogU.w(LOG_TAG, "removeAccount() invalid parameter");
            return false;
        } else if (!userId.equals(this.userId)) {
            LogU.w(LOG_TAG, "removeAccount() not same");
            return false;
        }

        // Only userId depends on resetUserId. Every other listed field is cleared in any
        // successful call, and resetLoginType has no effect in this store.
        if (resetUserId) {
            this.userId = "";
        }

        this.displayUserId = "";
        this.password = "";
        this.authToken = "";
        this.loginType = -1;
        this.memberType = 0;
        this.isAdult = false;
        this.isDj = false;
        this.isRealName = false;
        this.isSetAdultAuth = false;
        this.memberKey = "0";
        this.memberName = "";
        this.memberNickname = "";
        this.myInfoNotiMsg = "";
        this.artistId = "";
        this.sessionId = "";
        this.macOk = false;
        this.min = "";
        this.songDcfYn = false;
        this.langDcfYn = false;
        this.bnrSgmt = "";
        this.hasFlac = false;
        this.cookies = null;

        return true;
    }

    @Override
    public Account[] getAccounts() {
        // One-element array whose slot stays null without a credential, as in PrefAccount.
        Account[] accounts = new Account[1];
        if (hasCredential()) {
            accounts[0] = toAccount(this.userId);
        }
        return accounts;
    }

    @Override
    public Account toAccount(String userId) {
        return new Account(userId, "");
    }

    @Override
    public boolean hasCredential() {
        return !TextUtils.isEmpty(userId)
                && (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(getToken(userId)));
    }

    @Override
    public int getCredentialCount() {
        return hasCredential() ? 1 : 0;
    }

    public LoginState getState() {
        return state;
    }

    @Override
    public String toString() {
        // Called by updateAccount only when DEBUG is on. Prints authToken and every cookie as they
        // are.
        final String newLineSep = "\n";
        StringBuilder sb = new StringBuilder();
        sb.append("userId: ").append(this.userId).append(newLineSep);
        sb.append("displayUserId: ").append(this.displayUserId).append(newLineSep);
        sb.append("authToken: ").append(this.authToken).append(newLineSep);
        sb.append("loginType: ").append(this.loginType).append(newLineSep);
        sb.append("memberType: ").append(this.memberType).append(newLineSep);
        sb.append("isAdult: ").append(this.isAdult).append(newLineSep);
        sb.append("isDj: ").append(this.isDj).append(newLineSep);
        sb.append("isRealName: ").append(this.isRealName).append(newLineSep);
        sb.append("isSetAdultAuth: ").append(this.isSetAdultAuth).append(newLineSep);
        sb.append("memberKey: ").append(this.memberKey).append(newLineSep);
        sb.append("memberName: ").append(this.memberName).append(newLineSep);
        sb.append("menberNickname: ").append(this.memberNickname).append(newLineSep);
        sb.append("myInfoNotiMsg: ").append(this.myInfoNotiMsg).append(newLineSep);
        sb.append("artistId: ").append(this.artistId).append(newLineSep);
        sb.append("sessionId: ").append(this.sessionId).append(newLineSep);
        sb.append("macOk: ").append(this.macOk).append(newLineSep);
        sb.append("min: ").append(this.min).append(newLineSep);
        sb.append("songdcfyn: ").append(this.songDcfYn).append(newLineSep);
        sb.append("langdcfyn: ").append(this.langDcfYn).append(newLineSep);
        sb.append("bnrSgmt: ").append(this.bnrSgmt).append(newLineSep);
        sb.append("hasFlac: ").append(this.hasFlac).append(newLineSep);
        if (this.cookies != null) {
            for (String cookie : this.cookies) {
                sb.append("cookie: ").append(cookie).append(newLineSep);
                // When enabled, takes the text before a cookie's first ';' and Base64-decodes the
                // piece after its first '=', up to any next '='. It prints the result indented. A
                // cookie that fails to split or decode has its stack trace printed, and the loop
                // goes on.
                if (DECODE_COOKIE) {
                    try {
                        String[] splitResult = cookie.split(";");
                        String[] tokens = splitResult[0].split("=");
                        String decoded = new String(Base64.decode(tokens[1], Base64.DEFAULT));
                        sb.append("    -->  ").append(decoded).append(newLineSep);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return sb.toString();
    }

    /**
     * Set to false, so toString prints the cookies without a decoded line.
     */
    private static final boolean DECODE_COOKIE = false;
}
