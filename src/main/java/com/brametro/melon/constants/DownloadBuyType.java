/*
 * Wraps a download purchase code string in a fixed set of shared instances; the constructor is
 * private, so no code outside the class can create others. Equality and hashing both go by the
 * code string, so two instances compare equal exactly when their codes match.
 */
package com.brametro.melon.constants;

import android.text.TextUtils;

public class DownloadBuyType {

    public static final DownloadBuyType EMPTY = new DownloadBuyType("");
    public static final DownloadBuyType CODE_0 = new DownloadBuyType("0");
    public static final DownloadBuyType CODE_3 = new DownloadBuyType("3");
    public static final DownloadBuyType CODE_4 = new DownloadBuyType("4");
    public static final DownloadBuyType CODE_5 = new DownloadBuyType("5");
    public static final DownloadBuyType CODE_6 = new DownloadBuyType("6");
    public static final DownloadBuyType CODE_7 = new DownloadBuyType("7");
    public static final DownloadBuyType CODE_8 = new DownloadBuyType("8");
    public static final DownloadBuyType CODE_101 = new DownloadBuyType("101");
    public static final DownloadBuyType CODE_100 = new DownloadBuyType("100");

    private String code;

    private DownloadBuyType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * True for a null or zero-length code, which is the case for EMPTY.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(code);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o == this)
            return true;
        if (!(o instanceof DownloadBuyType)) {
            return false;
        }
        DownloadBuyType compare = (DownloadBuyType) o;
        // With a null code on either side the result is false; none of the shown constants has a
        // null code.
        return (compare.code != null && compare.code.equals(this.code)) ? true : false;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Standard 17/31 scheme over the same field equals uses; for CODE_3 the result is 31*17 +
        // 51 = 578, since the string of the single char '3' hashes to 51.
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // CODE_101, for example, prints as type[101].
        sb.append("type[").append(this.code).append("]");
        return sb.toString();
    }
}
