/*
 * Asks the server whether the current device is registered for the logged-in account, and mirrors
 * the answer into the session account. When nobody is logged in, processTask returns without
 * sending a request or setting an error, so deviceRegister stays false. Otherwise it sends a
 * DeviceInformDeviceCheckReq carrying the caller type and waits on a RequestFuture. It then parses
 * deviceYn into deviceRegister and copies the result to AccountManager's session account. A failed
 * response or a VolleyError is stored with setError instead.
 */
package com.brametro.melon.task.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.brametro.melon.MelonAppBase;
import com.brametro.melon.login.AccountManager;
import com.brametro.melon.net.MelonError;
import com.brametro.melon.net.RequestBuilder;
import com.brametro.melon.net.v4x.common.ProtocolUtils;
import com.brametro.melon.net.v4x.request.DeviceInformDeviceCheckReq;
import com.brametro.melon.net.v4x.response.DeviceInformDeviceCheckRes;
import com.brametro.melon.task.MainTaskService;
import com.brametro.melon.task.MelonTask;
import com.brametro.melon.utils.log.LogU;

public class TaskDeviceInformDeviceCheck extends MelonTask {
    private static final String TAG = "TaskDeviceInformDeviceCheck";

    private static final long serialVersionUID = 1L;

    private DeviceInformDeviceCheckReq.CallerType callerType;

    /**
     * Handed to the response's isSuccessful check rather than used to build the request.
     */
    private boolean refreshFlag;

    private boolean deviceRegister = false;

    public TaskDeviceInformDeviceCheck(DeviceInformDeviceCheckReq.CallerType callerType, boolean refreshFlag) {
        super(MainTaskService.class);
        this.callerType = callerType;
        this.refreshFlag = refreshFlag;
    }

    public boolean isDeviceRegister() {
        return deviceRegister;
    }

    @Override
    public void processTask(Context context) {
        // Returning here sets no error, so isDeviceRegister alone cannot tell "not logged in"
        // apart from "not registered".
        if (!AccountManager.getInstance().isLoggedIn()) {
            LogU.d(TAG, "processTask() login account doesn't exist.");
            return;
        }

        DeviceInformDeviceCheckRes res;
        RequestFuture future = RequestFuture.newFuture();
        // The request is built with the application context from MelonAppBase, not with the
        // context passed to processTask.
        DeviceInformDeviceCheckReq req = new DeviceInformDeviceCheckReq(MelonAppBase.getContext(), callerType);

        try {
            res = (DeviceInformDeviceCheckRes) RequestBuilder.newInstance(req).tag(TAG).listener(future).errorListener(future).requestSync(future);
            if (res.isSuccessful(refreshFlag)) {
                // deviceYn is converted with ProtocolUtils.parseBoolean, and the same value is
                // assigned to both the task and the session account so that the two agree.
                deviceRegister = ProtocolUtils.parseBoolean(res.response.deviceYn);
                // keep the session account's device registration state in sync
                AccountManager.getSessionAccount().deviceRegistered = deviceRegister;

                LogU.d(TAG, "processTask() deviceyn:" + deviceRegister);
            } else {
                setError(MelonError.from(res));
            }
        } catch (VolleyError e) {
            LogU.w(TAG, "processTask() " + e.getMessage());
            setError(e);
        }
    }
}
