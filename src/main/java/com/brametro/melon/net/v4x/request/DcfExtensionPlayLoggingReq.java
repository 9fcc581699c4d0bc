package com.brametro.melon.net.v4x.request;

import android.content.Context;
import android.text.TextUtils;

import com.brametro.melon.drm.DrmPlayLogManager.PlayLog;
import com.brametro.melon.net.v4x.response.DcfExtensionPlayLoggingRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the member's pending plays of local files, in the order they were played: each one's
 * content and licence codes (a DCF file's; empty for another file), its path (a file that is not
 * DCF; empty otherwise) and its play time. The answer counts the logs the server took.
 */
public class DcfExtensionPlayLoggingReq extends PersonalBaseReq {
    public DcfExtensionPlayLoggingReq(Context context, List<PlayLog> logs) {
        super(context, 1, DcfExtensionPlayLoggingRes.class);
        ArrayList<String> cids = new ArrayList<String>();
        ArrayList<String> lcodes = new ArrayList<String>();
        ArrayList<String> paths = new ArrayList<String>();
        ArrayList<String> playTimes = new ArrayList<String>();
        for (PlayLog log : logs) {
            cids.add(log.cid);
            lcodes.add(log.lcode);
            paths.add(log.path);
            playTimes.add(String.valueOf(log.playTime));
        }
        addParam("cids", TextUtils.join(",", cids));
        addParam("lcodes", TextUtils.join(",", lcodes));
        addParam("paths", TextUtils.join(",", paths));
        addParam("playTimes", TextUtils.join(",", playTimes));
    }

    @Override
    protected String getApiPath() {
        return "/dcf/extension/playLogging.json";
    }
}
