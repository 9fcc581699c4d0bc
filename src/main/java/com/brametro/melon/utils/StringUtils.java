package com.brametro.melon.utils;

import android.text.TextUtils;

/**
 * Text helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * The nickname, or the member key when there is none.
     */
    public static String getFriendDisplayName(String memberKey, String nickname) {
        return TextUtils.isEmpty(nickname) ? memberKey : nickname;
    }

    /**
     * Digits, optionally after a "+", with hyphens or spaces between: 9 to 12 digits in all.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.replaceAll("[\\s-]", "").matches("\\+?\\d{9,12}");
    }

    public static String getOnlyNumberForPhoneNumber(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    /** Null-safe: two nulls are equal. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
