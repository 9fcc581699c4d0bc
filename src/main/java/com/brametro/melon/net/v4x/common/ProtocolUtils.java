package com.brametro.melon.net.v4x.common;

/**
 * Reading the protocol's values.
 */
public class ProtocolUtils {

    private ProtocolUtils() {
    }

    /**
     * The protocol's flags are "Y"/"N".
     */
    public static boolean parseBoolean(String value) {
        return "Y".equalsIgnoreCase(value);
    }
}
