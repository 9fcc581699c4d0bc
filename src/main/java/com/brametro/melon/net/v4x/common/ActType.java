package com.brametro.melon.net.v4x.common;

/**
 * The kind of member action a request is about; value is the code the server takes as
 * actTypeCode.
 */
public enum ActType {
    LIKE("N10001");

    public final String value;

    ActType(String value) {
        this.value = value;
    }
}
