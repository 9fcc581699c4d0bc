package com.brametro.melon.friend;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.PersonalBaseReq;
import com.brametro.melon.net.v4x.response.ListFollowerRes;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.userstore.SyncState;
import com.brametro.melon.userstore.UserDb;
import com.brametro.melon.utils.log.LogU;

/**
 * Fetches the next page of the members who follow the user, from the stored sync key on, and applies
 * it to the user DB (which asks for the following page while the server has more).
 */
public class FriendCountRefreshTask extends MelonTask {
    private static final long serialVersionUID = 1L;

    public FriendCountRefreshTask(int caller) {
        super(caller, MainTaskService.class);
    }

    @Override
    protected void processTask(Context context) {
        UserDb userDb = MelonAppBase.getUserDb();
        if (userDb == null) {
            return;
        }
        SyncState state = userDb.getFollowerSyncState();
        RequestFuture future = RequestFuture.newFuture();
        try {
            ListFollowerRes res = (ListFollowerRes) RequestBuilder.newInstance(new ListFollowerReq(context, state.syncKey))
                    .tag(TAG).listener(future).errorListener(future).requestSync(future);
            if (res.isSuccessful() && res.response != null) {
                userDb.applyFollowerSync(res.response.userList, res.response.currDate, res.response.hasMore);
            } else {
                setError(MelonError.from(res));
            }
        } catch (VolleyError e) {
            LogU.w(TAG, "processTask() " + e.getMessage());
            setError(e);
        }
    }

    /**
     * The followers changed since the sync key (all of them for an empty key).
     */
    static class ListFollowerReq extends PersonalBaseReq {
        ListFollowerReq(Context context, String syncKey) {
            super(context, 0, ListFollowerRes.class);
            addParam("syncKey", syncKey != null ? syncKey : "");
        }

        @Override
        protected String getApiPath() {
            return "/friend/listFollower.json";
        }
    }
}
