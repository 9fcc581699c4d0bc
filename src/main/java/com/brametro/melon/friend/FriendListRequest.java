package com.brametro.melon.friend;

import android.content.Context;

import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks Facebook (the SDK, a stand-in here) for the linked account's friends; appUsersOnly "Y"
 * keeps the friends who use the app, which are the ones Facebook lists to an app.
 */
public class FriendListRequest extends MelonTask implements AsyncMelonTask.ResultTask {
    private static final long serialVersionUID = 1L;

    private final String appUsersOnly;
    private transient FriendListResponse response;

    public FriendListRequest(String appUsersOnly) {
        super(MainTaskService.class);
        this.appUsersOnly = appUsersOnly;
    }

    @Override
    protected void processTask(Context context) {
        response = new FriendListResponse();
        try {
            JSONArray data = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), null).executeAndWait();
            for (int i = 0; i < data.length(); i++) {
                JSONObject friend = data.getJSONObject(i);
                response.facebookFriendList.add(new FacebookFriend(friend.optString("id"), friend.optString("name")));
            }
        } catch (Exception e) {
            response.errorMessage = String.valueOf(e.getMessage());
            setError(e);
        }
    }

    @Override
    public Object getResult() {
        return response;
    }
}
