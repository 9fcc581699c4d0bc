/*
 * Sends a playlist play log, but only when the type code is one of three accepted codes; any other
 * code, null included, is ignored and nothing is sent.
 */
package com.brametro.melon.analytics;

import android.content.Context;

import com.brametro.melon.net.v4x.common.ContsTypeCode;
import com.brametro.melon.net.v4x.request.DjPlaylistPlayLogReq;
import com.brametro.melon.task.ReportService;

public class DjPlaylistLogSender {

    public static final String TAG = "DjPlayLog";

    public static void sendDjPlaylistPlayLog(Context context, String plylstSeq, String plylstTypeCode) {
        // Each equals call is made on the constant, so a null plylstTypeCode fails the test
        // instead of throwing; the request itself is built and handed to the report service only
        // inside this branch.
        if (ContsTypeCode.DJ_PLAYLIST.toString().equals(plylstTypeCode) ||
                "M20002".toString().equals(plylstTypeCode) ||
                "M20003".toString().equals(plylstTypeCode)) {
            DjPlaylistPlayLogReq.ParamInfo paramInfo = new DjPlaylistPlayLogReq.ParamInfo();
            paramInfo.plylstSeq = plylstSeq;
            paramInfo.plylstTypeCode = plylstTypeCode;
            ReportService.sendLogging(new DjPlaylistPlayLogReq(context, paramInfo));
        }
    }
}
