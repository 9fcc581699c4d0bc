package com.brametro.melon.types;

/**
 * Ids that the service sends as text.
 */
public class StringIds {

    private StringIds() {
    }

    /**
     * A valid id is a positive number; empty, "0" and non-numbers are not.
     */
    public static boolean isValid(String id) {
        try {
            return id != null && Long.parseLong(id.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
