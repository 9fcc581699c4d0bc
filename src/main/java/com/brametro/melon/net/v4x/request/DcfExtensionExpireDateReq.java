package com.brametro.melon.net.v4x.request;

import android.content.Context;
import android.text.TextUtils;

import com.brametro.melon.drm.DcfFile;
import com.brametro.melon.net.v4x.response.DcfExtensionExpireDateRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks to extend the licence period of the member's DCF files, named by their licence codes; the
 * answer accepts (with the usage to write into each file's licence) or rejects each code.
 */
public class DcfExtensionExpireDateReq extends PersonalBaseReq {
    public DcfExtensionExpireDateReq(Context context, List<DcfFile> files) {
        super(context, 1, DcfExtensionExpireDateRes.class);
        ArrayList<String> lcodes = new ArrayList<String>();
        ArrayList<String> cids = new ArrayList<String>();
        for (DcfFile file : files) {
            lcodes.add(file.getLcode());
            cids.add(file.getCid());
        }
        addParam("lcodes", TextUtils.join(",", lcodes));
        addParam("cids", TextUtils.join(",", cids));
    }

    @Override
    protected String getApiPath() {
        return "/dcf/extension/expireDate.json";
    }
}
