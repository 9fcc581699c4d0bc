package com.brametro.melon.types;

import java.util.ArrayList;

/**
 * Ids that the service sends as text.
 */
public class StringIds {

    /** Kinds of id that check and matches test for. */
    public static final int COMMON = 0;
    public static final int ARTIST = 1;

    private final ArrayList<String> ids = new ArrayList<String>();

    private StringIds() {
    }

    /** An empty list with room for capacity ids; add fills it. */
    public StringIds(int capacity) {
        ids.ensureCapacity(capacity);
    }

    public void add(String id) {
        ids.add(id);
    }

    /** The ids as one comma-separated list, as requests send them. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * Whether the id is a valid id of the kind; an artist id follows the common rule (isValid).
     */
    public static boolean check(String id, int kind) {
        return isValid(id);
    }

    /** The ids of a comma-separated list, blanks dropped. */
    public static StringIds parse(String csv) {
        StringIds result = new StringIds();
        if (csv != null) {
            for (String id : csv.split(",")) {
                if (id.trim().length() > 0) {
                    result.ids.add(id.trim());
                }
            }
        }
        return result;
    }

    /** True when the list holds at least one id and every id passes check for the kind. */
    public boolean matches(int kind) {
        for (String id : ids) {
            if (!check(id, kind)) {
                return false;
            }
        }
        return !ids.isEmpty();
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
