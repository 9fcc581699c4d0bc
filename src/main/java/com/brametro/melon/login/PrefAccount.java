/*
 * Stores the login account in persistent settings through MelonSettingInfo, holding at most one
 * user id with its password, token and login type. Each write from a login response clears the
 * saved password. Reads combine the id, password and token to decide whether a credential exists,
 * and AccountManager uses these getters to seed the session at start.
 */
package com.brametro.melon.login;

import android.accounts.Account;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.utils.MelonSettingInfo;
import com.brametro.melon.utils.log.LogU;

public class PrefAccount implements AccountStore {

    private static final String TAG = "MelOnPrefAccount";

    @Override
    public String getToken(String userId) {
        // The token belongs only to the saved id; any other id, or an empty one, gets null.
        if (!TextUtils.isEmpty(userId) && userId.equals(getMelonId())) {
            return MelonSettingInfo.getAuthToken();
        } else {
            return null;
        }
    }

    @Override
    public void updateAccount(String userId, LoginLoginRes.Response response, boolean isTempPw) {
        LogU.d(TAG, "updateAccount() userId:" + userId);

        String token = response.token;
        String loginTypeStr = response.loginType;

        MelonSettingInfo.setMelonId(userId);
        MelonSettingInfo.setLoginType(AccountManager.getLoginType(loginTypeStr, isTempPw));

        // A response without a token keeps the saved token. The saved password is cleared on every
        // write.
        if (!TextUtils.isEmpty(token)) {
            MelonSettingInfo.setAuthToken(token);
        }
        MelonSettingInfo.setMelonPwd(null);
    }

    @Override
    public boolean removeAccount(String userId, boolean resetUserId, boolean resetLoginType) {
        if (TextUtils.isEmpty(userId)) {
            LogU.w(TAG, "removeAccount() invalid parameter");
            return false;
        } else if (!userId.equals(getMelonId())) {
            LogU.w(TAG, "removeAccount() not same");
            return false;
        }

        LogU.d(TAG, "removeAccount() userId:"+userId);
        if (resetUserId) {
            MelonSettingInfo.setMelonId(null);
        }

        // Clearing the login type also clears the token, and the password is cleared in every
        // successful call.
        if (resetLoginType) {
            MelonSettingInfo.setAuthToken(null);
            MelonSettingInfo.setLoginType(-1);
        }
        MelonSettingInfo.setMelonPwd(null);
        return true;
    }

    @Override
    public Account[] getAccounts() {
        // Always a one-element array. The element stays null when there is no credential, so
        // callers must check the element rather than the length.
        Account[] accounts = new Account[1];
        if (hasCredential()) {
            accounts[0] = toAccount(this.getMelonId());
        }
        return accounts;
    }

    @Override
    public Account toAccount(String userId) {
        return new Account(userId, "");
    }

    @Override
    public boolean hasCredential() {
        // True when an id is saved and either a password or that id's token is non-empty.
        return !TextUtils.isEmpty(this.getMelonId())
                && (!TextUtils.isEmpty(this.getMelonPwd()) || !TextUtils.isEmpty(getToken(this.getMelonId())))
                ;
    }

    @Override
    public int getCredentialCount() {
        return hasCredential() ? 1 : 0;
    }

    @Override
    public void addAccount(String userId, LoginLoginRes.Response response, boolean isTempPw) {
        LogU.d(TAG, "addAccount() userId:" + userId);
        updateAccount(userId, response, isTempPw);
    }

    public String getMelonId() {
        return MelonSettingInfo.getMelonId();
    }

    public String getMelonPwd() {
        return MelonSettingInfo.getMelonPwd();
    }

    public int getLoginType() {
        return MelonSettingInfo.getLoginType();
    }


    /** A login is saved: the id with its token (or a password) from the last login. */
    public boolean hasSavedLogin() {
        return hasCredential();
    }

    /** The app logs in by itself at start-up (LoginStatusManager.autoLogin) when a login is saved. */
    public boolean isAutoLogin() {
        return hasSavedLogin();
    }
}
