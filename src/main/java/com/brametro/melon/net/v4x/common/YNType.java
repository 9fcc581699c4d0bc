package com.brametro.melon.net.v4x.common;

/**
 * A protocol flag sent as "Y" or "N".
 */
public enum YNType {
    Y, N;

    public static YNType valueOf(boolean value) {
        return value ? Y : N;
    }
}
