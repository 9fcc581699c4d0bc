package com.brametro.melon.constants;

/**
 * App-wide values that are not service URLs.
 */
public class Constants {

    public static final String KAKAO_EMOTICON_PARTNER_ID = "PARTNER_ID_PLACEHOLDER";

    public static String getCdnBaseUrl() {
        return ServiceUrls.CDN_IMAGE_URL;
    }
}
