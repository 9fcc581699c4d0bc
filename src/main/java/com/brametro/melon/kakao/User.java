package com.brametro.melon.kakao;

/**
 * A linked sign-in account, known by its key id.
 */
public class User {

    private final String keyId;

    public User(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyId() {
        return keyId;
    }
}
