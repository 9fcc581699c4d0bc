package com.brametro.melon.utils.cipher;

import android.util.Base64;

import com.brametro.melon.utils.preference.MelonPrefs;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Rijndael (AES-128, ECB, PKCS#5 padding) keyed with the app's master key
 * (MelonPrefs.MASTER_KEY); cipher text travels as Base64 text.
 */
public class Rijndael_Algorithm {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private Rijndael_Algorithm() {
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(MelonPrefs.MASTER_KEY.getBytes(Charset.forName("UTF-8")), "AES"));
        return cipher;
    }

    /**
     * Encrypts the first length bytes and returns the cipher text as Base64 bytes.
     */
    public static byte[] Encrypt_String(byte[] data, int length) {
        try {
            return Base64.encode(cipher(Cipher.ENCRYPT_MODE).doFinal(data, 0, length), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts Base64 cipher text made by Encrypt_String.
     */
    public static byte[] Decrypt_String(byte[] base64Data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(base64Data, Base64.DEFAULT));
    }
}
