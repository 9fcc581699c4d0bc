package com.brametro.melon.sns.target;

/**
 * The linked Twitter account's screen name; null while none is linked.
 */
public class TwitterSessionStore {
    public static String screenName;

    private TwitterSessionStore() {
    }
}
