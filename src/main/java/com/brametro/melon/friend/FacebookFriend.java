package com.brametro.melon.friend;

/**
 * A Facebook friend of the linked account.
 */
public class FacebookFriend {
    public final String id;
    public final String name;

    public FacebookFriend(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
