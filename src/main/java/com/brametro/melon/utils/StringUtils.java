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

    /**
     * True for null, "" and a count of zero ("0", also "0" with thousands separators stripped).
     */
    public static boolean isEmptyOrZero(String text) {
        return text == null || text.trim().isEmpty() || "0".equals(text.trim().replace(",", ""));
    }

    /** Null-safe: two nulls are equal. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The comma-separated values of csv, trimmed, empty ones left out.
     */
    public static java.util.List<String> tokenizeCsv(String csv) {
        java.util.List<String> tokens = new java.util.ArrayList<String>();
        if (csv != null) {
            for (String token : csv.split(",")) {
                if (!TextUtils.isEmpty(token.trim())) {
                    tokens.add(token.trim());
                }
            }
        }
        return tokens;
    }

    /**
     * A count as shown on a button: above max it shows as max followed by "+" (e.g. "9999+"); a
     * negative max sets no limit.
     */
    public static String getCountString(int count, int max) {
        return max >= 0 && count > max ? max + "+" : String.valueOf(Math.max(count, 0));
    }

    /**
     * A count as a server text gives it, with thousands separators ("12345" gives "12,345"); a
     * text that is not a whole number is given back as it is, null as empty.
     */
    public static String getCountStringTypeC(String count) {
        if (count == null) {
            return "";
        }
        try {
            return java.text.NumberFormat.getIntegerInstance(java.util.Locale.US).format(Long.parseLong(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /** The number the digits of a text make ("9999+" gives 9999); 0 when it has none. */
    public static int getNumberFromString(String text) {
        if (text == null) {
            return 0;
        }
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * A like or comment count as a button shows it: up to 9999 as it is, above that "9999+".
     */
    public static String getCountStringTypeB(int count) {
        return getCountString(count, 9999);
    }

    /** The string, or the default when it is null. */
    /** A count with grouping separators, as 1,234,567. */
    public static String getFormattedStringNumber(int number) {
        return String.format(java.util.Locale.US, "%,d", number);
    }

    public static String nvl(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }

    /** A count as a server text gives it, with thousands separators (as getCountStringTypeC). */
    public static String getCountStringTypeA(String count) {
        return getCountStringTypeC(count);
    }

    /** A new-item count of a badge: up to 99 as it is, above that "99+". */
    public static String getCountStringType99(String count) {
        return getCountString(getNumberFromString(count), 99);
    }

    /** The text cut to at most max characters, with "..." when it was longer; null as empty. */
    public static String getTrimmedName(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }
}
