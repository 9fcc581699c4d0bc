package com.brametro.melon.login;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.utils.log.LogU;

/**
 * Account store kept in the system's accounts (android.accounts), one account of the app's type;
 * its token is the account's auth token.
 */
public class MelOnSystemAccount implements AccountStore {

    private static final String TAG = "MelOnSystemAccount";
    private static final String AUTH_TOKEN_TYPE = "login";

    private final android.accounts.AccountManager accountManager;
    private final String accountType;

    public MelOnSystemAccount(Context context) {
        accountManager = android.accounts.AccountManager.get(context);
        accountType = context.getPackageName();
    }

    @Override
    public String getToken(String userId) {
        if (TextUtils.isEmpty(userId) || !hasAccount(userId)) {
            return null;
        }
        return accountManager.peekAuthToken(toAccount(userId), AUTH_TOKEN_TYPE);
    }

    @Override
    public void addAccount(String userId, LoginLoginRes.Response response, boolean isTempPw) {
        LogU.d(TAG, "addAccount() userId:" + userId);
        // One account at a time: any other account of the app goes first.
        for (Account account : getAccounts()) {
            if (!account.name.equals(userId)) {
                accountManager.removeAccount(account, null, null);
            }
        }
        if (!hasAccount(userId)) {
            accountManager.addAccountExplicitly(toAccount(userId), null, null);
        }
        updateAccount(userId, response, isTempPw);
    }

    @Override
    public void updateAccount(String userId, LoginLoginRes.Response response, boolean isTempPw) {
        LogU.d(TAG, "updateAccount() userId:" + userId);
        if (hasAccount(userId) && !TextUtils.isEmpty(response.token)) {
            accountManager.setAuthToken(toAccount(userId), AUTH_TOKEN_TYPE, response.token);
        }
    }

    @Override
    public boolean removeAccount(String userId, boolean resetUserId, boolean resetLoginType) {
        if (!hasAccount(userId)) {
            LogU.w(TAG, "removeAccount() no account: " + userId);
            return false;
        }
        accountManager.removeAccount(toAccount(userId), null, null);
        return true;
    }

    @Override
    public Account[] getAccounts() {
        return accountManager.getAccountsByType(accountType);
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

    private boolean hasAccount(String userId) {
        for (Account account : getAccounts()) {
            if (account.name.equals(userId)) {
                return true;
            }
        }
        return false;
    }
}
