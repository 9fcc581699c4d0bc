// Stand-in for the emoticon SDK's bitmap decoder (com.kakao.emoticon.util): BitmapFactory, giving null
// rather than failing when memory runs short.
package com.kakao.emoticon.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class SafetyBitmapFactory {

    private SafetyBitmapFactory() {
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        try {
            return BitmapFactory.decodeByteArray(data, offset, length);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Reads the file's bytes and decodes them; null when the file cannot be read. */
    public static Bitmap decodeFile(String path) {
        try {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            return decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            return null;
        }
    }
}
