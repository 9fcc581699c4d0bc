// Stand-in for the sign-in SDK's adapter: the app hands the SDK its application context through it.
package com.kakao.auth;

import android.content.Context;

public abstract class KakaoAdapter {

    public abstract Context getApplicationContext();
}
