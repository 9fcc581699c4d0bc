/*
 * Sends one banner-list request in processTask and keeps the first banner of the reply. getResult
 * turns that banner into a popup only when it is called, using whatever activity is current then.
 * An empty banner list is not an error; it simply makes the result null.
 */
package com.brametro.melon.task.request;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.fragments.MelonFragmentManager;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.AppBanerListReq;
import com.brametro.melon.net.v4x.response.AppBanerListRes;
import com.brametro.melon.popup.PlayerPromotionPopup;
import com.brametro.melon.task.AsyncMelonTask;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.log.LogU;

/**
 * Asks the server for the player's promotion banner of the playing content. Its result (read on
 * the main thread once the task has finished) is the promotion popup for the current activity, or
 * null when there is no banner.
 */
public class TaskPlayerPromotionPopup extends MelonTask implements AsyncMelonTask.ResultTask {
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are transient, so a serialized copy of the task comes back with them null.
     */
    private final transient AppBanerListReq.ParamInfo paramInfo;
    private transient AppBanerListRes.RESPONSE.BANNER banner;

    public TaskPlayerPromotionPopup(AppBanerListReq.ParamInfo paramInfo) {
        super(MainTaskService.class);
        this.paramInfo = paramInfo;
    }

    @Override
    protected void processTask(Context context) {
        RequestFuture future = RequestFuture.newFuture();
        // Builds the request with the application context from MelonAppBase, not the context
        // argument.
        AppBanerListReq req = new AppBanerListReq(MelonAppBase.getContext(), paramInfo);
        try {
            AppBanerListRes res = (AppBanerListRes) RequestBuilder.newInstance(req).tag(TAG).listener(future)
                    .errorListener(future).requestSync(future);
            // A null or unsuccessful reply records an error and leaves banner null.
            if (res == null || !res.isSuccessful()) {
                setError(MelonError.from(res));
                return;
            }
            if (res.response != null && res.response.bannerList != null && !res.response.bannerList.isEmpty()) {
                // Only the first banner is used; any others are ignored.
                banner = res.response.bannerList.get(0);
            }
        } catch (VolleyError e) {
            LogU.w(TAG, "processTask() " + e.getMessage());
            setError(e);
        }
    }

    @Override
    public Object getResult() {
        if (banner == null) {
            return null;
        }
        Activity activity = MelonFragmentManager.getInstance().getCurrentActivity();
        // No popup is made for a missing or finishing activity, so none is tied to a window that
        // is going away.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // A new popup is built on every call, so calling getResult twice gives two popups.
        return new PlayerPromotionPopup(activity, banner);
    }
}
