/*
 * Sets or clears the user's like on one content item and keeps the like count the server returns.
 * existUserLike, fixed at construction, picks the path: true sends MyMusicLikeInsertLikeReq and
 * false sends MyMusicLikeDeleteLikeReq. Each path fills the same four Params fields and waits on
 * requestSync through a RequestFuture. On success, summcnt is parsed from the response. Failures
 * are stored with setError and shown as a single toast at the end of processTask.
 */
package com.brametro.melon.task.request;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.request.MyMusicLikeDeleteLikeReq;
import com.brametro.melon.net.v4x.request.MyMusicLikeInsertLikeReq;
import com.brametro.melon.net.v4x.response.MyMusicLikeDeleteLikeRes;
import com.brametro.melon.net.v4x.response.MyMusicLikeInsertLikeRes;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.ToastManager;
import com.brametro.melon.utils.log.LogU;

public class TaskMyLikeUpdateContentsLike extends MelonTask {
    private static final String TAG = "TaskMyLikeUpdateContentsLike";

    private static final long serialVersionUID = 1L;

    private String actTypeCode = "";

    private String contsId = "";

    private String contsTypeCode = "";

    /**
     * This flag is the requested action, not a server answer. processTask never changes it, so
     * isExistuserlike simply returns the value given to the constructor.
     */
    private boolean existUserLike = false;

    private String menuId = "";

    /**
     * Stays 0 unless a request succeeds, and 0 is also the fallback passed to parseInt.
     */
    private int summcnt = 0;

    public TaskMyLikeUpdateContentsLike(String actTypeCode, String contsId, String contsTypeCode, boolean existUserLike, String menuId) {
        super(MainTaskService.class);
        this.actTypeCode = actTypeCode;
        this.contsId = contsId;
        this.contsTypeCode = contsTypeCode;
        this.existUserLike = existUserLike;
        this.menuId = menuId;
    }

    protected Response.ErrorListener mResponseErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LogU.w(TAG, "responseError:" + error.getMessage());
        }
    };

    public int getSummcnt() {
        return this.summcnt;
    }

    public boolean isExistuserlike() {
        return this.existUserLike;
    }

    @Override
    public void processTask(Context context) {

        // true selects the insert request and false the delete request; both branches send
        // identical content, type, action and menu parameters.
        if (existUserLike) {
            MyMusicLikeInsertLikeRes res;
            RequestFuture future = RequestFuture.newFuture();
            MyMusicLikeInsertLikeReq.Params params = new MyMusicLikeInsertLikeReq.Params();
            params.contsTypeCode = this.contsTypeCode;
            params.actTypeCode = this.actTypeCode;
            params.contsId = this.contsId;
            params.menuId = this.menuId;

            // Built with the application context from MelonAppBase rather than the context passed
            // into processTask.
            MyMusicLikeInsertLikeReq req = new MyMusicLikeInsertLikeReq(MelonAppBase.getContext(), params);

            try {
                res = (MyMusicLikeInsertLikeRes) RequestBuilder.newInstance(req).tag(TAG).listener(future).errorListener(future)
                        .requestSync(future);

                if (res.isSuccessful()) {
                    // A response summcnt of "12" sets summcnt to 12. The count comes from the
                    // server after the change, so it already includes this like.
                    this.summcnt = ProtocolUtils.parseInt(res.response.summcnt, 0);
                    LogU.d(TAG, "processTask() Like >> summcnt:" + summcnt + ", existUserLike:" + existUserLike);
                } else {
                    setError(MelonError.from(res));
                }
            } catch (VolleyError e) {
                LogU.w(TAG, "processTask() " + e.getMessage());
                setError(e);
            }
        } else {
            MyMusicLikeDeleteLikeRes res;
            RequestFuture future = RequestFuture.newFuture();
            MyMusicLikeDeleteLikeReq.Params params = new MyMusicLikeDeleteLikeReq.Params();
            params.contsTypeCode = this.contsTypeCode;
            params.actTypeCode = this.actTypeCode;
            params.contsId = this.contsId;
            params.menuId = this.menuId;

            MyMusicLikeDeleteLikeReq req = new MyMusicLikeDeleteLikeReq(MelonAppBase.getContext(), params);

            try {
                res = (MyMusicLikeDeleteLikeRes) RequestBuilder.newInstance(req).tag(TAG).listener(future).errorListener(future)
                        .requestSync(future);

                if (res.isSuccessful()) {
                    // The unlike branch parses the count the same way, so getSummcnt reflects the
                    // server total after removal whichever action was taken.
                    this.summcnt = ProtocolUtils.parseInt(res.response.summcnt, 0);
                    LogU.d(TAG, "processTask() Unlike >> summcnt:" + summcnt + ", existUserLike:" + existUserLike);
                } else {
                    setError(MelonError.from(res));
                }
            } catch (VolleyError e) {
                LogU.w(TAG, "processTask() " + e.getMessage());
                setError(e);
            }
        }

        // A single error toast covers both branches, whether the failure came from the server
        // response or from a VolleyError.
        if (getError() != null)
            ToastManager.show(getError().getMessage());

    }
}
