/*
 * A personal request sent with method code 1 to /friend/deleteFriend.json; it carries the other
 * member's key as "fmemberKey" (all lowercase) and menuId as given.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.DeleteFriendRes;

/**
 * Stops following a member (deletes a friend).
 */
public class DeleteFriendReq extends PersonalBaseReq {
    public DeleteFriendReq(Context context, String fMemberKey, String menuId) {
        super(context, 1, DeleteFriendRes.class);
        addParam("fmemberKey", fMemberKey);
        addParam("menuId", menuId);
    }

    @Override
    protected String getApiPath() {
        return "/friend/deleteFriend.json";
    }
}
