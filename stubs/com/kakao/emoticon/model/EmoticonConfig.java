// Stand-in for the emoticon SDK's configuration of file addresses (com.kakao.emoticon.model). An emoticon's
// files lie under BASE/emoticon/ID/ on the server the app's configuration names (its base URL).
package com.kakao.emoticon.model;

import com.kakao.emoticon.auth.IEmoticonConfig;
import com.kakao.emoticon.constant.EmoticonType;

public class EmoticonConfig {

    private final String baseUrl;
    private final String apiVersion;

    public EmoticonConfig(IEmoticonConfig config) {
        baseUrl = config.getBaseUrl();
        apiVersion = config.getApiVersion();
    }

    private String item(String emoticonId) {
        return baseUrl + "/emoticon/" + emoticonId;
    }

    public String getTitleUrl(String emoticonId) {
        return item(emoticonId) + "/title.png";
    }

    public String getOnUrl(String emoticonId) {
        return item(emoticonId) + "/icon_on.png";
    }

    public String getOffUrl(String emoticonId) {
        return item(emoticonId) + "/icon_off.png";
    }

    public String getThumUrl(String emoticonId, int resourceId) {
        return item(emoticonId) + "/thumb/" + resourceId + ".png";
    }

    /** Animated stickers lie apart from emoticons; a type of none is a plain emoticon. */
    public String getEmotUrl(EmoticonType type, String emoticonId, int resourceId) {
        return item(emoticonId) + (type == EmoticonType.STICKER_ANI_SOUND ? "/sticker/" : "/emot/") + resourceId + ".png";
    }

    public String getSoundUrl(String emoticonId, int resourceId) {
        return item(emoticonId) + "/sound/" + resourceId + ".mp3";
    }

    public String getItemsConfigUrl() {
        return baseUrl + "/emoticon/" + apiVersion + "/items/config.json";
    }
}
