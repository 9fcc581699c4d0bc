package com.brametro.melon.utils.cipher;

/**
 * Keeps a secret (the saved password) encrypted with Rijndael_Algorithm while it is held.
 */
public class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * The plain text of a secret held encrypted, or null when it cannot be decrypted.
     */
    public static String decrypt(String encrypted) {
        return RijndaelAlgorithmUtils.decode(encrypted);
    }
}
