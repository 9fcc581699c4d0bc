/*
 * Interns content type codes. The constants are registered in a shared map while the class
 * initializes, and valueOf returns the registered instance or registers a new one for an unknown
 * code, so one shared instance exists per code. readResolve sends deserialized objects through
 * valueOf to keep that rule. equals and hashCode compare by code, so an instance built straight
 * from the protected constructor still matches the registered one.
 */
package com.brametro.melon.net.v4x.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Content type code of the protocol. valueOf gives one instance per code, so codes compare with ==.
 */
public class ContsTypeCode implements Serializable {
    private static final long serialVersionUID = -2385937146610835093L;

    /**
     * This map must be declared before the constants. Static initializers run in text order, so
     * register would otherwise find a null map.
     */
    private static final Map<String, ContsTypeCode> CODES = new HashMap<String, ContsTypeCode>();

    public static final ContsTypeCode SONG = register("N10001");
    public static final ContsTypeCode ALBUM = register("N10002");
    public static final ContsTypeCode MV = register("N10003");
    public static final ContsTypeCode IMAGE = register("N10004");
    public static final ContsTypeCode DJ_PLAYLIST = register("N10005");
    public static final ContsTypeCode ARTIST = register("N10006");
    public static final ContsTypeCode STORY = register("N10007");
    public static final ContsTypeCode AZTALK = register("N10011");
    public static final ContsTypeCode TOPIC = register("N10012");
    public static final ContsTypeCode TOK = register("N10013");
    public static final ContsTypeCode ARTIST_PLAYLIST = register("N10016");
    public static final ContsTypeCode SMART_RADIO = register("N10025");
    public static final ContsTypeCode NOW_PLAYING = register("N10029");
    public static final ContsTypeCode THEME = register("N10033");
    public static final ContsTypeCode TICKET = register("N10035");

    private final String code;

    protected ContsTypeCode(String code) {
        this.code = code;
    }

    private static ContsTypeCode register(String code) {
        ContsTypeCode typeCode = new ContsTypeCode(code);
        CODES.put(code, typeCode);
        return typeCode;
    }

    /**
     * valueOf("N10002") returns ALBUM. An unknown code such as "X" is registered on its first
     * call, and the same instance is returned after that. A null code is registered too, since
     * HashMap allows a null key.
     */
    public static ContsTypeCode valueOf(String code) {
        // Locked because a miss writes to the map. The constants were put in during class
        // initialization, before any caller could reach this method.
        synchronized (CODES) {
            ContsTypeCode typeCode = CODES.get(code);
            return typeCode != null ? typeCode : register(code);
        }
    }

    public String code() {
        return code;
    }

    /**
     * Without this, deserializing would create a second instance of a code, and == checks against
     * the constants would fail.
     */
    private Object readResolve() {
        return valueOf(code);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContsTypeCode)) {
            return false;
        }
        String other = ((ContsTypeCode) o).code;
        // Null-safe, so two instances with a null code compare as equal.
        return code == null ? other == null : code.equals(other);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    @Override
    public String toString() {
        return code;
    }
}
