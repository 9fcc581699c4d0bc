// Stand-in for the emoticon SDK's adapter: gives the SDK its service configuration.
package com.kakao.emoticon.auth;

public abstract class EmoticonAdapter {

    public abstract IEmoticonConfig getEmoticonServiceConfig();
}
