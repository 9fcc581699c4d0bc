package com.brametro.melon.login;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.utils.log.LogU;

/**
 * Account store kept in the system's accounts (android.accounts): the simple-login accounts, each an
 * account of the app's type whose token is the account's auth token. Login management lists them,
 * and the login screen lets a new one in while fewer than three are stored.
 */
public class MelOnSystemAccount implements AccountStore {

    private static final String TAG = "MelOnSystemAccount";
    private static final String AUTH_TOKEN_TYPE = "login";

    private final String accountType;

    public MelOnSystemAccount(Context context) {
        accountType = context.getPackageName();
    }

    /** The system's account manager, asked of the running application each time. */
    private android.accounts.AccountManager accountManager() {
        return android.accounts.AccountManager.get(MelonAppBase.getContext());
    }

    @Override
    public String getToken(String userId) {
        if (TextUtils.isEmpty(userId) || !hasAccount(userId)) {
            return null;
        }
        return accountManager().peekAuthToken(toAccount(userId), AUTH_TOKEN_TYPE);
    }

    @Override
    public void addAccount(String userId, LoginLoginRes.Response response, boolean isTempPw) {
        LogU.d(TAG, "addAccount() userId:" + userId);
        if (!hasAccount(userId)) {
            accountManager().addAccountExplicitly(toAccount(userId), null, null);
        }
        updateAccount(userId, response, isTempPw);
    }

    @Override
    public void updateAccount(String userId, LoginLoginRes.Response response, boolean isTempPw) {
        LogU.d(TAG, "updateAccount() userId:" + userId);
        if (hasAccount(userId) && !TextUtils.isEmpty(response.token)) {
            accountManager().setAuthToken(toAccount(userId), AUTH_TOKEN_TYPE, response.token);
        }
    }

    @Override
    public boolean removeAccount(String userId, boolean resetUserId, boolean resetLoginType) {
        if (!hasAccount(userId)) {
            LogU.w(TAG, "removeAccount() no account: " + userId);
            return false;
        }
        accountManager().removeAccount(toAccount(userId), null, null);
        return true;
    }

    @Override
    public Account[] getAccounts() {
        return accountManager().getAccountsByType(accountType);
    }

    @Override
    public int getCredentialCount() {
        return getAccounts().length;
    }

    @Override
    public boolean hasCredential() {
        return getCredentialCount() > 0;
    }

    @Override
    public Account toAccount(String userId) {
        return new Account(userId, accountType);
    }

    public int getAccountCount() {
        return getAccounts().length;
    }

    /** Whether any simple-login account is stored. */
    public boolean hasAccount() {
        return getAccountCount() > 0;
    }

    /** Stored accounts are chosen or removed in login management rather than by a plain logout. */
    public boolean needsLoginManagement() {
        return hasAccount();
    }

    public boolean hasAccount(String userId) {
        for (Account account : getAccounts()) {
            if (account.name.equals(userId)) {
                return true;
            }
        }
        return false;
    }
}
