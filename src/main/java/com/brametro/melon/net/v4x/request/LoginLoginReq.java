/*
 * Assembles the login request sent to the member domain from a ParamInfo holder. The constructor
 * copies each field into a request parameter, choosing which credential to send by loginType and
 * leaving out several optional values when they are null or empty. DeviceType supplies the
 * NOT_PHONE value compared against phoneType, and shouldCache is overridden to return false.
 */
package com.brametro.melon.net.v4x.request;

import android.content.Context;
import android.text.TextUtils;

import com.brametro.melon.net.v4x.response.LoginLoginRes;
import com.brametro.melon.utils.cipher.CryptoUtils;

public class LoginLoginReq extends MemberBaseReq {
    /**
     dcf - dcf 구분값
     skt_flag – skt 사업자 여부
     0 : sk
     1 : 아니면
     phonetype - 단말종류 구분값
     0:NOTPHONE
     1:PHONE
     2:etc
     3:TABLET
     drmInst – drm 설치여부
     0: 기본
     1: inst
     */
    public LoginLoginReq(Context context, ParamInfo paramInfo) {
        super(context, 1, LoginLoginRes.class);
        addParam("id", paramInfo.id);

        // Login types 1 and 2 send a password; the stored pwd is passed through
        // CryptoUtils.decrypt before it is added, and a null or empty pwd is left out entirely.
        if (1 == paramInfo.loginType
                || 2 == paramInfo.loginType) {
            if (!TextUtils.isEmpty(paramInfo.pwd)) {
                addParam("pwd", CryptoUtils.decrypt(paramInfo.pwd));
            }
        }

        // Login types 3 and 4 send the token instead, even when it is null or empty; any other
        // loginType, such as 0, sends neither pwd nor token.
        if (3 == paramInfo.loginType
                || 4 == paramInfo.loginType) {
            addParam("token", paramInfo.token);
        }

        addParam("loginType", String.valueOf(paramInfo.loginType));

        addParam("mdn", paramInfo.mdn);
        if (!TextUtils.isEmpty(paramInfo.min)) {
            addParam("min", paramInfo.min);
        }

        addParam("dcf", String.valueOf(paramInfo.dcf));
        addParam("phonetype", String.valueOf(paramInfo.phoneType));

        // A NOT_PHONE device always sends device_id, even when it is empty, while every other
        // phoneType sends it only when non-empty; for example, phoneType 1 with deviceId "" omits
        // it.
        if (paramInfo.phoneType == DeviceType.NOT_PHONE) {
            addParam("device_id", paramInfo.deviceId);
        } else if (!TextUtils.isEmpty(paramInfo.deviceId)) {
            addParam("device_id", paramInfo.deviceId);
        }
        addParam("mac", paramInfo.mac);

        addParam("skt_flag", String.valueOf(paramInfo.sktFlag));
        addParam("drmInst", String.valueOf(paramInfo.drmInst));
        addParam("option", String.valueOf(paramInfo.option));

        // Each of the three Kakao fields is optional and is sent only when non-empty.
        if (!TextUtils.isEmpty(paramInfo.kakaoId)) {
            addParam("kakaoId", paramInfo.kakaoId);
        }
        if (!TextUtils.isEmpty(paramInfo.kakaoToken)) {
            addParam("kakaoToken", paramInfo.kakaoToken);
        }
        if (!TextUtils.isEmpty(paramInfo.kakaoRefreshToken)) {
            addParam("kakaoRefreshToken", paramInfo.kakaoRefreshToken);
        }
    }

    @Override
    protected String getApiPath() {
        return "/muid/mobile/login/login_login.json";
    }

    public static class DrmType {
        public static int PRE_INSTALLED = 0;
        public static final int APP_INSTALL = 1;
    }

    public static class TelecomType {
        public static int SKT = 0;
        public static final int NOT_SKT = 1;
    }

    public static class DeviceType {
        public static final int NOT_PHONE = 0;
        public static final int PHONE = 1;
        public static final int ETC = 2;
        public static final int TABLET = 3;
    }

    public static class ParamInfo {
        public String id;
        public int loginType;
        public String token;
        public String pwd;
        public String mac;
        public String mdn;
        public String deviceId;

        public int dcf;
        public int sktFlag;
        public int phoneType;

        public int drmInst;
        public int option;

        public String min;

        public String kakaoId;
        public String kakaoToken;
        public String kakaoRefreshToken;
    }

    /**
     * Returns false, declining caching for this request wherever shouldCache is consulted.
     */
    @Override
    public boolean shouldCache() {
        return false;
    }
}
