package com.brametro.melon.friend;

import com.brametro.melon.net.MelonBaseResponse;

import java.util.ArrayList;

/**
 * FriendListRequest's answer: the linked Facebook account's friends.
 */
public class FriendListResponse extends MelonBaseResponse {
    public ArrayList<FacebookFriend> facebookFriendList = new ArrayList<>();
}
