package com.brametro.melon.sns.target;

/**
 * Hears how a connect (sign-in) to a service ended: snsType is the SnsType's ordinal; data is the
 * failure's message for CHECK_LOGIN_FAIL.
 */
public interface SnsConnectListener {
    int CHECK_LOGIN_SUCCESS_FACEBOOK = 1;
    int CHECK_LOGIN_CANCEL = 2;
    int CHECK_LOGIN_FAIL = 3;

    void onResponse(int snsType, int checkType, Object data);
}
