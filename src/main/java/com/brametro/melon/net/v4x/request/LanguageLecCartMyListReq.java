/*
 * Requests the member's saved lectures for the member key read from the app at construction, with
 * orderHistSortType passed through unchanged as the sort parameter.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.LanguageLecCartMyListRes;

/**
 * The member's saved language lectures, sorted by orderHistSortType: "D" newest first, "N" by
 * name.
 */
public class LanguageLecCartMyListReq extends RequestV4Req {

    public LanguageLecCartMyListReq(Context context, String orderHistSortType) {
        super(context, 0, LanguageLecCartMyListRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParam("orderHistSortType", orderHistSortType);
    }

    @Override
    protected String getApiPath() {
        return "/language/lec/cart/myList.json";
    }

    /**
     * Caching is turned off for this list, which the manage request can change, so it is not
     * served from a stored copy.
     */
    @Override
    public boolean shouldCache() {
        return false;
    }
}
