package com.brametro.melon.sns.target;

/**
 * The linked Facebook account's name and email, while one is linked (SnsManager).
 */
public class FacebookSessionStore {
    public static String facebookName;
    public static String facebookEmail;

    private FacebookSessionStore() {
    }

    static void clear() {
        facebookName = null;
        facebookEmail = null;
    }
}
