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

    /**
     * The secret encrypted (Base64 text), to hold until decrypt; null stays null.
     */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        byte[] data = plain.getBytes(java.nio.charset.Charset.forName("UTF-8"));
        return new String(Rijndael_Algorithm.Encrypt_String(data, data.length), java.nio.charset.Charset.forName("UTF-8"));
    }
}
