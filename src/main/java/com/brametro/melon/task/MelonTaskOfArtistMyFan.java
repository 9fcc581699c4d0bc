package com.brametro.melon.task;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.net.HttpResponse;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.MyMusicLikeDeleteLikeReq;
import com.brametro.melon.net.v4x.request.MyMusicLikeInsertLikeReq;
import com.brametro.melon.utils.log.LogU;

/**
 * Makes the member a fan of an artist (isFan true) or ends it, through the like of the artist:
 * an insert to become a fan, a delete to stop. A logged-out member gets the PRECONDITION status
 * and nothing is sent; otherwise the listener gets SUCCESS with the artist id and the fan state the
 * server took, or FAILED.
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

    private final Context mContext;
    private final String mArtistId;
    private final String mContsTypeCode;
    private final boolean mIsFan;
    private final String mMenuId;
    private final OnResultListener mListener;

    public MelonTaskOfArtistMyFan(Context context, String artistId, String contsTypeCode, boolean isFan,
                                  String menuId, OnResultListener listener) {
        mContext = context;
        mArtistId = artistId;
        mContsTypeCode = contsTypeCode;
        mIsFan = isFan;
        mMenuId = menuId;
        mListener = listener;
    }

    public void execute(String tag) {
        final ArtistMyFanResult result = new ArtistMyFanResult();
        if (!LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus())) {
            result.status = Status.PRECONDITION;
            notifyResult(result);
            return;
        }

        Response.Listener<HttpResponse> listener = new Response.Listener<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response.isSuccessful()) {
                    result.status = Status.SUCCESS;
                    result.responseResult = new ResponseResult();
                    result.responseResult.contsId = mArtistId;
                    result.responseResult.mResult = new FanResult();
                    result.responseResult.mResult.isFan = mIsFan;
                } else {
                    result.status = Status.FAILED;
                }
                notifyResult(result);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogU.w(TAG, "execute() failed: " + error);
                result.status = Status.FAILED;
                result.error = error;
                notifyResult(result);
            }
        };

        LogU.d(TAG, "execute() artistId: " + mArtistId + ", isFan: " + mIsFan);
        if (mIsFan) {
            MyMusicLikeInsertLikeReq.Params params = new MyMusicLikeInsertLikeReq.Params();
            params.contsTypeCode = mContsTypeCode;
            params.actTypeCode = "";
            params.contsId = mArtistId;
            params.menuId = mMenuId;
            RequestBuilder.newInstance(new MyMusicLikeInsertLikeReq(mContext, params)).tag(tag)
                    .listener(listener).errorListener(errorListener).request();
        } else {
            MyMusicLikeDeleteLikeReq.Params params = new MyMusicLikeDeleteLikeReq.Params();
            params.contsTypeCode = mContsTypeCode;
            params.actTypeCode = "";
            params.contsId = mArtistId;
            params.menuId = mMenuId;
            RequestBuilder.newInstance(new MyMusicLikeDeleteLikeReq(mContext, params)).tag(tag)
                    .listener(listener).errorListener(errorListener).request();
        }
    }

    private void notifyResult(ArtistMyFanResult result) {
        if (mListener != null) {
            mListener.onResult(result);
        }
    }
}
