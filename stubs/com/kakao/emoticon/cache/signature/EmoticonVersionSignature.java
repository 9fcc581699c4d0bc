// Stand-in for the emoticon SDK's versioned cache key (com.kakao.emoticon.cache.signature): an item's name and
// its version, so a new version misses the caches.
package com.kakao.emoticon.cache.signature;

import com.kakao.emoticon.cache.Key;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EmoticonVersionSignature implements Key {

    private final String name;
    private final int version;

    public EmoticonVersionSignature(String name, int version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String getCacheKey() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((name + "#" + version).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EmoticonVersionSignature && ((EmoticonVersionSignature) o).version == version
                && ((EmoticonVersionSignature) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + version;
    }
}
