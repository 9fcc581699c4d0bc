/*
 * Gives each installation a random UUID stored in a file in the app's files directory. The first
 * call writes the file if it is absent, reads it back and caches the text in a static field. Later
 * calls return the cached value without touching the disk. The class-level lock keeps concurrent
 * first calls from each writing their own id. Any I/O failure is rethrown unchecked.
 */
package com.brametro.melon.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class DeviceIdentifier {
    private static final String FILE_NAME = "DeviceIdentifier";

    private static String cachedId = null;

    public static String id(Context context) {
        synchronized (DeviceIdentifier.class) {
            if (cachedId == null) {
                File installation = new File(context.getFilesDir(), FILE_NAME);
                try {
                    if (!installation.exists()) {
                        writeNewId(installation);
                    }
                    // Reads the file even right after writing it, so the cached value is always
                    // the stored file content.
                    cachedId = readFile(installation);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return cachedId;
        }
    }


    /**
     * Creates the file or overwrites it with the 36-character UUID string.
     */
    private static void writeNewId(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        } finally {
            out.close();
        }
    }

    private static String readFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            // Sizes the buffer to the whole file so readFully reads it in one pass.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes);
        } finally {
            f.close();
        }
    }
}
