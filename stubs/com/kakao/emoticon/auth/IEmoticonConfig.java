// Stand-in for the emoticon SDK's service configuration, as the app implements it.
package com.kakao.emoticon.auth;

public interface IEmoticonConfig {

    String getBaseUrl();

    String getApiVersion();

    boolean isDevMode();

    String getKeyboardColor();

    String getDeviceId();

    String getPartnerId();
}
