/*
 * Fetches the FLAC support flag, store URL and menu name from the server in one blocking call, and
 * keeps them on the task for callers to read afterwards. processTask builds a FlacInfoReq and
 * sends it through RequestBuilder, with a RequestFuture acting as both success and error listener,
 * then waits on requestSync. When the response succeeds and has a body, it fills the three fields
 * and writes two of them to MelonPrefs. Any other outcome is recorded with setError. Until a call
 * succeeds, the getters return the defaults.
 */
package com.brametro.melon.task.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.request.FlacInfoReq;
import com.brametro.melon.net.v4x.response.FlacInfoRes;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.log.LogU;
import com.brametro.melon.utils.preference.MelonPrefs;

@Deprecated
public class TaskDeviceFlacInfo extends MelonTask {
    private static final String TAG = "TaskDeviceFlacInfo";

    private static final long serialVersionUID = 1L;

    /**
     * These defaults (false and empty strings) remain whenever the request fails, so callers
     * should check the task error before trusting the getters.
     */
    private boolean support = false;

    private String storeUrl = "";

    private String menuName = "";

    public TaskDeviceFlacInfo() {
        super(MainTaskService.class, 1);
    }

    public String getMenuName() {
        return menuName;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public boolean isSupport() {
        return support;
    }

    @Override
    public void processTask(Context context) {
        RequestFuture future = RequestFuture.newFuture();
        FlacInfoReq req = new FlacInfoReq(context);

        try {
            FlacInfoRes res = (FlacInfoRes) RequestBuilder.newInstance(req).tag(TAG).listener(future).errorListener(future)
                    .requestSync(future);
            if (res.isSuccessful()) {
                // A successful status with no body still counts as an error, and the fields keep
                // their defaults.
                if (res.response == null) {
                    setError(MelonError.from(res));
                } else {
                    support = res.response.isflacsupport;
                    storeUrl = res.response.flacstoreurl;
                    this.menuName = res.response.flacmenuname;

                    // Only the support flag and store URL are persisted; the menu name lives only
                    // on this task instance.
                    MelonPrefs.getInstance().setBoolean("FlacSupport", support);
                    MelonPrefs.getInstance().setString("FlacStoreUrl", storeUrl);
                    LogU.d(TAG, "processTask() support:" + support + " storeUrl:" + storeUrl + " menuName:"
                            + this.menuName);
                }
            } else {
                setError(MelonError.from(res));
            }
        } catch (VolleyError e) {
            LogU.w(TAG, "processTask() exception:" + e.getMessage());
            setError(e);
        }
    }
}
