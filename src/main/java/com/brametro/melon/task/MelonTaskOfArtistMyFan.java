/*
 * Each execute call first checks the login state, then runs one like task on the artist through
 * AsyncMelonTask. A single ArtistMyFanResult is created per call and filled either at once
 * (PRECONDITION) or in the finish callback (SUCCESS or FAILED). notifyResult hands it to the
 * listener. The instance holds only its fixed inputs, so execute can be called again with the same
 * values.
 */
package com.brametro.melon.task;

import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.task.request.TaskMyLikeUpdateContentsLike;
import com.brametro.melon.utils.log.LogU;

/**
 * Makes the member a fan of an artist (isFan true) or ends it, through the like task on the artist
 * (TaskMyLikeUpdateContentsLike: an insert to become a fan, a delete to stop). A logged-out
 * member gets the PRECONDITION status and nothing is sent; otherwise the listener gets SUCCESS
 * with the artist id and the fan state the server took, or FAILED.
 */
public class MelonTaskOfArtistMyFan {
    private static final String TAG = "MelonTaskOfArtistMyFan";

    public interface OnResultListener {
        void onResult(ArtistMyFanResult result);
    }

    public enum Status {
        SUCCESS, PRECONDITION, FAILED;

        public boolean isSuccess() {
            return this == SUCCESS;
        }

        public boolean isPrecondition() {
            return this == PRECONDITION;
        }
    }

    public static class FanResult {
        public boolean isFan;
    }

    public static class ResponseResult {
        public String contsId;
        public FanResult mResult;
    }

    public static class ArtistMyFanResult {
        public Status status;
        public ResponseResult responseResult;
        public VolleyError error;
    }

    private final String mArtistId;
    private final String mContsTypeCode;
    private final boolean mIsFan;
    private final String mMenuId;
    private final OnResultListener mListener;

    public MelonTaskOfArtistMyFan(String artistId, String contsTypeCode, boolean isFan, String menuId,
                                  OnResultListener listener) {
        mArtistId = artistId;
        mContsTypeCode = contsTypeCode;
        mIsFan = isFan;
        mMenuId = menuId;
        mListener = listener;
    }

    public void execute() {
        final ArtistMyFanResult result = new ArtistMyFanResult();
        // Comparing from the LoggedIn side means a null login status also counts as logged out.
        if (!LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
            result.status = Status.PRECONDITION;
            notifyResult(result);
            return;
        }

        LogU.d(TAG, "execute() artistId: " + mArtistId + ", isFan: " + mIsFan);
        final TaskMyLikeUpdateContentsLike task = new TaskMyLikeUpdateContentsLike("", mArtistId, mContsTypeCode, mIsFan, mMenuId);
        AsyncMelonTask.execute(task, null, new AsyncMelonTask.ResultListener() {
            @Override
            public void onStartExecute(MelonTask t, Object object) {
            }

            @Override
            public void onFinishExecute(MelonTask t, Object object, Exception error) {
                // The error passed in wins; otherwise the task's own recorded error is used, since
                // a task can finish without an error being passed yet still hold one.
                Exception failure = error != null ? error : task.getError();
                // A null task with no error, which other listeners here treat as cancelled, also
                // ends up FAILED, with a VolleyError built around a null cause.
                if (failure == null && t != null) {
                    result.status = Status.SUCCESS;
                    result.responseResult = new ResponseResult();
                    result.responseResult.contsId = mArtistId;
                    result.responseResult.mResult = new FanResult();
                    // The fan state reported is the one requested, echoed back rather than read
                    // from a server response.
                    result.responseResult.mResult.isFan = mIsFan;
                } else {
                    LogU.w(TAG, "execute() failed: " + failure);
                    result.status = Status.FAILED;
                    // Non-Volley failures are wrapped so error always has the VolleyError type.
                    result.error = failure instanceof VolleyError ? (VolleyError) failure : new VolleyError(failure);
                }
                notifyResult(result);
            }
        });
    }

    /**
     * A null listener is allowed; the result is then dropped.
     */
    private void notifyResult(ArtistMyFanResult result) {
        if (mListener != null) {
            mListener.onResult(result);
        }
    }
}
