/*
 * Adds or removes a friend identified by a member key in one blocking request, then refreshes the
 * friend list and count and tells the user with a toast. mIsUpdateAdd, fixed at construction,
 * chooses between InsertFriendReq and DeleteFriendReq. Both branches send through RequestBuilder
 * with a RequestFuture and wait on requestSync. mIsAddFriend records the outcome and is true only
 * after a successful insert. A single check at the end of processTask shows any error from either
 * branch as a toast.
 */
package com.brametro.melon.task.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.friend.FriendCountRefreshTask;
import com.brametro.melon.friend.FriendListRefreshTask;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.DeleteFriendReq;
import com.brametro.melon.net.v4x.request.InsertFriendReq;
import com.brametro.melon.net.v4x.response.DeleteFriendRes;
import com.brametro.melon.net.v4x.response.InsertFriendRes;
import com.brametro.melon.R;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.log.LogU;

public class TaskFriendUpdateAddDeleteFriend extends MelonTask {
    private static final String TAG = "TaskFriendUpdateAddDeleteFriend";

    private static final long serialVersionUID = 1L;

    protected String mFMemberKey = "";

    /**
     * Chooses the branch in processTask: true inserts, false deletes. The no-argument constructor
     * leaves it false, so such a task always takes the delete path with an empty member key and a
     * null menu id.
     */
    protected boolean mIsUpdateAdd = false;

    /**
     * Read through isAddFriend. It starts false, becomes true after a successful insert, and is
     * set back to false after a successful delete.
     */
    protected boolean mIsAddFriend;

    protected String mMenuId;

    public TaskFriendUpdateAddDeleteFriend() {
        super(MainTaskService.class);
        mIsAddFriend = false; // 친구추가가 아닌 경우는 모두 취소(false)
    }

    public TaskFriendUpdateAddDeleteFriend(String fMemberKey, String menuID, boolean isUpdateAdd) {
        super(MainTaskService.class);
        mIsAddFriend = false;
        mMenuId = menuID;
        mFMemberKey = fMemberKey;
        mIsUpdateAdd = isUpdateAdd;
    }

    public String getFMemberKey() {
        return mFMemberKey;
    }

    public boolean isAddFriend() {
        return mIsAddFriend;
    }

    @Override
    public void processTask(Context context) {
        if (mIsUpdateAdd) {
            InsertFriendRes res;
            RequestFuture future = RequestFuture.newFuture();
            InsertFriendReq req = new InsertFriendReq(context, mFMemberKey, mMenuId);

            try {
                res = (InsertFriendRes) RequestBuilder.newInstance(req).tag(TAG).listener(future).errorListener(future)
                        .requestSync(future);
                if (res.isSuccessful()) {
                    mIsAddFriend = true;
                    LogU.d(TAG, "processTask() update & add finished");

                    // The success toast is issued before either refresh task runs.
                    ToastManager.show(R.string.friend_update_add_success);

                    // Both refresh tasks are invoked directly through run(context) on this thread,
                    // and only after the server has accepted the change; a failed request triggers
                    // no refresh.
                    new FriendListRefreshTask(2).run(context);
                    new FriendCountRefreshTask(2).run(context);
                } else {
                    setError(MelonError.from(res));
                }
            } catch (VolleyError e) {
                LogU.w(TAG, "processTask() " + e.getMessage());
                setError(e);
            }
        } else {
            DeleteFriendRes res;
            RequestFuture future = RequestFuture.newFuture();
            DeleteFriendReq req = new DeleteFriendReq(context, mFMemberKey, mMenuId);

            try {
                res = (DeleteFriendRes) RequestBuilder.newInstance(req).tag(TAG).listener(future).errorListener(future)
                        .requestSync(future);
                if (res.isSuccessful()) {
                    mIsAddFriend = false;
                    LogU.d(TAG, "processTask() delete finished");

                    ToastManager.show(R.string.friend_delete_cancel);

                    // The delete branch refreshes in the same way as the insert branch, so list
                    // and count are reloaded after either kind of change.
                    new FriendListRefreshTask(2).run(context);
                    new FriendCountRefreshTask(2).run(context);
                } else {
                    setError(MelonError.from(res));
                }

            } catch (VolleyError e) {
                LogU.w(TAG, "processTask() " + e.getMessage());
                setError(e);
            }
        }

        // One shared toast covers both branches, whether the error came from an unsuccessful
        // response or from a VolleyError, and it shows the stored error's message.
        if (getError() != null)
            ToastManager.show(getError().getMessage());

    }
}
