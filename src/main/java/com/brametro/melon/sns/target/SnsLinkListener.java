package com.brametro.melon.sns.target;

/**
 * Hears SnsManager.linkAccount's answer: snsType is the SnsType's ordinal, checkType whether the
 * account is linked (CHECK_LINKED) or not (CHECK_NOT_LINKED), data the account's name when linked.
 */
public interface SnsLinkListener {
    int CHECK_NOT_LINKED = 0;
    int CHECK_LINKED = 1;

    void onResponse(int snsType, int checkType, Object data);
}
