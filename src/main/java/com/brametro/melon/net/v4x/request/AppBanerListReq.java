/*
 * Builds a request for /app/banerList.json that carries the logged-in member's key and the fields
 * of a ParamInfo; the two-argument constructor uses method code 0.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.AppBanerListRes;

/**
 * The banners of one place of the app (e.g. the music player's promotion for the playing
 * content).
 */
public class AppBanerListReq extends RequestV4Req {

    /**
     * Each constant's value is the same text as its name, so getValue() and name() return the same
     * string.
     */
    public enum BannerType {
        MPLAYER_V4("MPLAYER_V4"),
        MM_PROMO_DTL("MM_PROMO_DTL");

        private final String value;

        BannerType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Every field is a string the caller sets and the constructor passes to addParams; unset
     * fields stay null.
     */
    public static class ParamInfo {
        public String bannerType;
        public String contsType;
        public String contsId;
        public String menuCode;
        public String rowsCnt;
    }

    public AppBanerListReq(Context context, ParamInfo params) {
        this(context, params, 0);
    }

    public AppBanerListReq(Context context, ParamInfo params, int method) {
        super(context, method, AppBanerListRes.class);
        addMemberKey(MelonAppBase.getMemberKey());
        addParams(params);
    }

    @Override
    protected String getApiPath() {
        return "/app/banerList.json";
    }
}
