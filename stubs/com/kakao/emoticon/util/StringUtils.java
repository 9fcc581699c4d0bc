// Stand-in for the emoticon SDK's string helper (com.kakao.emoticon.util).
package com.kakao.emoticon.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
