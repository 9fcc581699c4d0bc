/*
 * Common contract for the session and settings account stores: look up a token by user id, write
 * or clear a login result, and report the held account and whether it has a credential.
 */
package com.brametro.melon.login;

import android.accounts.Account;

import com.brametro.melon.net.v4x.response.LoginLoginRes;

public interface AccountStore {
    public String getToken(String userId);
    public void addAccount(String userId, LoginLoginRes.Response response, boolean isTempPw);
    public void updateAccount(String userId, LoginLoginRes.Response response, boolean isTempPw);
    public boolean removeAccount(String userId, boolean resetUserId, boolean resetLoginType);
    public Account[] getAccounts();
    public int getCredentialCount();
    public boolean hasCredential();
    public Account toAccount(String userId);
}
