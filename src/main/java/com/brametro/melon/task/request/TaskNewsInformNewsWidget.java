/*
 * Refreshes the news widget's data, then broadcasts the widget state in every case. processTask
 * first sets LoginStatusManager's request tag. Only when the account is logged in, the status is
 * LoginStatus.LoggedIn and the member key is valid does it clear the new-icon info, request
 * FeedInformNewsWidgetReq synchronously and store a successful result through WidgetFeedUtils.
 * Otherwise it resets the widget feed info without sending a request. The final broadcast runs
 * after success, after errors and after the logged-out reset.
 */
package com.brametro.melon.task.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.constants.LoginStatus;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.login.LoginStatusManager;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.FeedInformNewsWidgetReq;
import com.brametro.melon.net.v4x.response.FeedInformNewsWidgetRes;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.WidgetFeedUtils;
import com.brametro.melon.utils.log.LogU;

public class TaskNewsInformNewsWidget extends MelonTask {
    private static final String TAG = "TaskNewsInformNewsWidget"; 

    private static final long serialVersionUID = -6064594183606068672L;

    public TaskNewsInformNewsWidget() {
        super(MainTaskService.class);
    }

    @Override
    public void processTask(Context context) {
        
        // The tag is set before the login checks, so it is applied even when no request is sent.
        LoginStatusManager.getInstance().setRequestTag(TAG);
        
        // All three conditions must hold. Being logged in according to AccountManager is not
        // enough if the app-level status or the member key disagrees.
        if(AccountManager.getInstance().isLoggedIn() && LoginStatus.LoggedIn.equals(MelonAppBase.getLoginStatus()) && MelonAppBase.isMemberKeyValid()){
            RequestFuture future = RequestFuture.newFuture();
            FeedInformNewsWidgetReq req = new FeedInformNewsWidgetReq(MelonAppBase.getContext());
            
            // The icon info is cleared before the request, so it stays cleared if the request then
            // fails.
            WidgetFeedUtils.resetWidgetNewIconInfo();
            
            FeedInformNewsWidgetRes res;
            try {
                res = (FeedInformNewsWidgetRes) RequestBuilder.newInstance(req).tag(TAG).listener(future).errorListener(future).requestSync(future);
                // A null response or a missing body counts as failure here and is handed to
                // MelonError.from like an unsuccessful result.
                if(res != null && res.response != null && res.isSuccessful(false)) {
                    WidgetFeedUtils.setWidgetNewsInfo(res);
                }else {
                    setError(MelonError.from(res));
                }
            } catch (VolleyError e) {
                LogU.w(TAG, "processTask() "+ e.getMessage());
                setError(e);
            }
        } else {
            LogU.e(TAG, "TAG Invalid Log in user");
            // In the logged-out case the whole feed info is reset, not only the new-icon info.
            WidgetFeedUtils.resetWidgetFeedInfo();
        }
        // Runs on every path through processTask, so the widget is always told to redraw from
        // whatever state WidgetFeedUtils now holds.
        WidgetFeedUtils.sendBroadcastNewsWidgetInfo();
    }
}
