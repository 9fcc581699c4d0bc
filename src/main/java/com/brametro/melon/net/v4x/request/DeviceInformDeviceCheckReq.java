package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.DeviceInformDeviceCheckRes;

/**
 * Asks whether this device is registered to the logged-in member; the caller says which screen asks.
 */
public class DeviceInformDeviceCheckReq extends PersonalBaseReq {

    /** Where the check is made from, sent as the callerType parameter. */
    public enum CallerType {
        LOGIN
    }

    public DeviceInformDeviceCheckReq(Context context, CallerType callerType) {
        super(context, 0, DeviceInformDeviceCheckRes.class);
        addParam("callerType", callerType != null ? callerType.name() : null);
    }

    @Override
    protected String getApiPath() {
        return "/device/inform/deviceCheck.json";
    }
}
