package com.brametro.melon.eventbus;

/**
 * The result of a Kakao login asked through KakaoLoginHelper.requestLogin: the login type the
 * caller asked with, so that each screen acts on its own request.
 */
public class EventKakaoLogin {
    public int loginType;

    public EventKakaoLogin(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public String toString() {
        return "EventKakaoLogin{loginType=" + loginType + "}";
    }
}
