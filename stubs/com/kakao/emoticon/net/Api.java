// Stand-in for the emoticon SDK's API (com.kakao.emoticon.net.Api): downloads an item's file, and reads the
// items' configuration, from the emoticon server the app's configuration names (sent to the stand-in server
// when melon.server is set).
package com.kakao.emoticon.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kakao.emoticon.EmoticonManager;
import com.kakao.emoticon.net.response.EmoticonInfos;
import com.kakao.emoticon.net.response.ImageGetResponse;
import com.kakao.network.NetworkTask;
import com.kakao.network.ResponseData;

import java.nio.charset.StandardCharsets;

public final class Api {

    private Api() {
    }

    public static ImageGetResponse downloadItem(final String url) {
        ResponseData response = new NetworkTask().request(() -> url);
        return new ImageGetResponse(response.getHttpStatusCode(), response.getData());
    }

    /** null when the server gives no configuration. */
    public static EmoticonInfos getItemsConfig() {
        final String url = EmoticonManager.INSTANCE.getEmoticonConfig().getItemsConfigUrl();
        ResponseData response = new NetworkTask().request(() -> url);
        if (response.getHttpStatusCode() != 200) {
            return null;
        }
        try {
            return new Gson().fromJson(new String(response.getData(), StandardCharsets.UTF_8), EmoticonInfos.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
