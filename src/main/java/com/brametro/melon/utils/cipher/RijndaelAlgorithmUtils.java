package com.brametro.melon.utils.cipher;

import com.brametro.melon.utils.log.LogU;

import java.nio.charset.Charset;

/**
 * Text form of Rijndael_Algorithm.
 */
public class RijndaelAlgorithmUtils {

    private static final String TAG = "RijndaelAlgorithmUtils";

    private RijndaelAlgorithmUtils() {
    }

    /**
     * The plain text of Base64 cipher text, or null when it cannot be decrypted.
     */
    public static String decode(String encoded) {
        try {
            return new String(Rijndael_Algorithm.Decrypt_String(encoded.getBytes(Charset.forName("UTF-8"))), "UTF-8");
        } catch (Exception e) {
            LogU.w(TAG, "decode() " + e);
            return null;
        }
    }
}
