/*
 * Reply to the duplicate-device check. The nested Response carries a single Y/N flag.
 */
package com.brametro.melon.net.v4x.response;

import com.brametro.melon.net.v4x.common.ResponseBase;
import com.brametro.melon.net.v4x.common.ToStringUtil;

// 디바이스 중복 확인
public class DeviceInformDeviceCheckRes extends ResponseV4Res {

    public Response response;

    @Override
    public String toString() {
        return ToStringUtil.toStringFields(this);
    }

    /**
     * deviceYn starts as an empty string rather than null, so a reply without it yields neither
     * "Y" nor "N"; compare with equals rather than assuming one of the two.
     */
    public static final class Response extends ResponseBase {
        /**
         * 중복 디바이스 여부 (Y/N)
         */
        public String deviceYn = "";

        @Override
        public String toString() {
            return ToStringUtil.toStringFields(this);
        }
    }
}
