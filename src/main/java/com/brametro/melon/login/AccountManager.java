/*
 * Keeps one login account in step across three stores: an in-memory SessionAccount, a PrefAccount
 * kept in MelonSettingInfo settings, and a MelOnSystemAccount. The single instance loads the
 * session from the saved settings when it is built. Login results go through addAccount or
 * updateAccount into each store, and the system store is written only for login types 2 and 4 as
 * mapped by getLoginType. removeAccount and logout clear the stores again, and the credential
 * checks read the session.
 */
package com.brametro.melon.login;

import android.text.TextUtils;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.AppBuildConfig;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.utils.log.LogU;

public class AccountManager {
	private static final String TAG = "MelOnAccountManager";
	private static final boolean DEBUG = AppBuildConfig.isMockServer();

    private SessionAccount sessionAccount;
    private PrefAccount prefAccount;
    private MelOnSystemAccount systemAccount;

	private AccountManager() {
        sessionAccount = new SessionAccount();
        prefAccount = new PrefAccount();
        systemAccount = new MelOnSystemAccount(MelonAppBase.getContext());

        // Restores the saved id, password and login type. The token is looked up by that same id,
        // so it is read only when the id is not empty.
        sessionAccount.userId = prefAccount.getMelonId();
        sessionAccount.password = prefAccount.getMelonPwd();
        sessionAccount.authToken = prefAccount.getToken(sessionAccount.userId);
        sessionAccount.loginType = prefAccount.getLoginType();

		if (DEBUG) {
			LogU.d(TAG, "MelOnAccountManager() userId: " + sessionAccount.userId
					+ " ,password: " + (TextUtils.isEmpty(sessionAccount.password) ? "" : "***")
					+ " ,token: " + (TextUtils.isEmpty(sessionAccount.authToken) ? "" : "***")
					+ " ,loginType: " + sessionAccount.loginType);
		}
	}

    /**
     * isTempPw is fixed to false, so a loginType of "3" stays 3 here. Session and settings are
     * written first, then the system store only for mapped types 2 and 4.
     */
    public void updateAccount(String userId, LoginLoginRes.Response response) {
		if (TextUtils.isEmpty(userId) || response == null) {
            LogU.w(TAG, "updateAccount() invalid parameter");
			return;
		} else {
			LogU.d(TAG, "updateAccount() userId: " + userId);
		}

        boolean isTempPw = false;
        sessionAccount.updateAccount(userId, response, isTempPw);
        prefAccount.updateAccount(userId, response, isTempPw);
        int loginType = getLoginType(response.loginType, isTempPw);
        if (loginType == 2 || loginType == 4) {
            systemAccount.updateAccount(userId, response, isTempPw);
        }
    }

    public void addAccount(String userId, LoginLoginRes.Response response, boolean isTempPw) {
        if (TextUtils.isEmpty(userId) || response == null) {
            LogU.w(TAG, "addAccount() invalid parameter");
            return;
        } else {
            LogU.d(TAG, "addAccount() userId: " + userId);
        }

        // Example: "2" maps to 4 and reaches the system store, while "1" maps to 3 and skips it.
        int loginType = getLoginType(response.loginType, isTempPw);
        // Only a login without a temporary password is registered with the system account.
        if (!isTempPw && (loginType == 2 || loginType == 4)) {
            systemAccount.addAccount(userId, response, isTempPw);
        }

        prefAccount.addAccount(userId, response, isTempPw);
        sessionAccount.addAccount(userId, response, isTempPw);
    }

    public boolean removeAccount(String userId, boolean removeFromSystem) {
        if (TextUtils.isEmpty(userId)) {
            LogU.w(TAG, "removeAccount() invalid parameter");
            return false;
        } else {
            LogU.d(TAG, "removeAccount() userId: " + userId);
        }

        // Must be read before sessionAccount.removeAccount below, which resets loginType to -1 and
        // would hide types 2 and 4.
        int loginType = sessionAccount.loginType;
        if (removeFromSystem || loginType == 2 || loginType == 4) {
            // A failed system removal is only logged; settings and session are still cleared and
            // true is returned.
            if (!systemAccount.removeAccount(userId, true, true)) {
                LogU.e(TAG, "removeAccount() failed to remove account from system");
            }
        }

        prefAccount.removeAccount(userId, true, true);
        sessionAccount.removeAccount(userId, true, true);
        return true;
    }

    /**
     * Leaves the system account alone. Settings keep the id, and the token with the type, unless
     * the matching flag is set; the session drops its token either way.
     */
    public boolean logout(String userId, boolean resetUserId, boolean resetLoginType) {
        if (TextUtils.isEmpty(userId)) {
            LogU.w(TAG, "logout() invalid parameter");
            return false;
        } else {
            LogU.d(TAG, "logout() userId: " + userId);
        }
        prefAccount.removeAccount(userId, resetUserId, resetLoginType);
        sessionAccount.removeAccount(userId, resetUserId, resetLoginType);
        return true;
    }

    public boolean isLoggedIn() {
        if (LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
            return hasAccountCredential();
        } else {
            return false;
        }
    }

    public boolean hasAccountCredential() {
        // Example: id "a" with an empty password and token "t" gives true; an empty id gives false
        // whatever else is set.
        synchronized (this) {
            boolean hasCred = !TextUtils.isEmpty(this.sessionAccount.userId)
                    && (!TextUtils.isEmpty(this.sessionAccount.password)
                    || !TextUtils.isEmpty(this.sessionAccount.authToken));

            if (DEBUG)
                LogU.d(TAG, "hasAccountCredential() " + hasCred);

            return hasCred;
        }
    }

    public boolean isDefaultMemberType() {
        return isLoggedIn() ? 1 == sessionAccount.memberType : false;
    }

    /**
     * Maps the server string to a stored code: "1" becomes 3, "2" becomes 4, and "3" becomes 4
     * only with a temporary password. Other numbers pass through, so "7" stays 7. Empty, null or
     * non-numeric input gives 1.
     */
    public static int getLoginType(String strVal, boolean isTempPw) {
        if (!TextUtils.isEmpty(strVal)) {
            try {
                int loginType = Integer.valueOf(strVal);
                if (loginType == 1) {
                    return 3;
                } else if (loginType == 2) {
                    return 4;
                } else if (loginType == 3 && isTempPw) {
                    return 4;
                } else {
                    return loginType;
                }
            } catch (NumberFormatException e) {
                LogU.w(TAG, "getLoginType() " + e.toString());
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * The JVM initializes this holder, and so builds the one AccountManager, on the first
     * getInstance call and only once.
     */
    private static class InstanceHolder {
        private final static AccountManager ACCOUNT_MANAGER = new AccountManager();

        public static AccountManager get() {
            return ACCOUNT_MANAGER;
        }
    }

    public static AccountManager getInstance() {
        return InstanceHolder.get();
    }

    public static SessionAccount getSessionAccount() {
        return getInstance().sessionAccount;
    }

    public static PrefAccount getPrefAccount() {
        return getInstance().prefAccount;
    }

    public static MelOnSystemAccount getSystemAccount() {
        return getInstance().systemAccount;
    }
}
