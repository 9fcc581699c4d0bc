/*
 * Base for requests sent to the personal domain. Its constructor adds the current member key to
 * every subclass request, right after the shared v4 parameters and before anything the subclass
 * adds.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.HttpResponse;

public abstract class PersonalBaseReq extends RequestV4Req {
    public PersonalBaseReq(Context context, int method, Class<? extends HttpResponse> respClazz) {
        super(context, method, respClazz);
        addMemberKey(MelonAppBase.getMemberKey());
    }

    @Override
    protected String domain() {
        return "https://m.personal.example";
    }
}
