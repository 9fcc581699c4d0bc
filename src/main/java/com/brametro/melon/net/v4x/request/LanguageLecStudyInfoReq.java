/*
 * Requests the study info of one lecture with method code 0; the lectureCode argument goes to the
 * server under the name lecCode, next to the member key read from the app at construction.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.LanguageLecStudyInfoRes;

/**
 * The study info (lecture, year, month, content type) of one language lecture.
 */
public class LanguageLecStudyInfoReq extends RequestV4Req {
    public LanguageLecStudyInfoReq(Context context, String lectureCode) {
        super(context, 0, LanguageLecStudyInfoRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("lecCode", lectureCode);
    }

    @Override
    protected String getApiPath() {
        return "/language/lec/studyInfo.json";
    }
}
