package com.brametro.melon.kakao;

import android.content.Context;

import com.brametro.melon.MelonAppBase;
import com.kakao.auth.KakaoAdapter;

/**
 * Gives the sign-in SDK the application context.
 */
public class KakaoSdkAdapter extends KakaoAdapter {

    @Override
    public Context getApplicationContext() {
        return MelonAppBase.getContext();
    }
}
