/*
 * Sends the follow of the member fMemberKey with the menuId it came from, using method code 1; the
 * calling member's own key is not added in this constructor.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.InsertFriendRes;

/**
 * Follows a member (adds a friend).
 */
public class InsertFriendReq extends PersonalBaseReq {
    public InsertFriendReq(Context context, String fMemberKey, String menuId) {
        super(context, 1, InsertFriendRes.class);
        addParam("fmemberKey", fMemberKey);
        addParam("menuId", menuId);
    }

    @Override
    protected String getApiPath() {
        return "/friend/insertFriend.json";
    }
}
