package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.net.v4x.response.FeedInformNewsWidgetRes;

/**
 * The latest feed news of the logged-in member, for the news widget.
 */
public class FeedInformNewsWidgetReq extends PersonalBaseReq {
    public FeedInformNewsWidgetReq(Context context) {
        super(context, 0, FeedInformNewsWidgetRes.class);
    }

    @Override
    protected String getApiPath() {
        return "/feed/inform/newsWidget.json";
    }
}
