package com.brametro.melon.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File and folder helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes what the folder holds, sub-folders included; the folder itself goes too when
     * deleteSelf is set.
     */
    public static void deleteSubFiles(String path, boolean deleteSelf) {
        deleteSubFiles(new File(path), deleteSelf);
    }

    private static void deleteSubFiles(File dir, boolean deleteSelf) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteSubFiles(file, true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    /**
     * The named folder in the external cache when storage is mounted, else in the internal cache.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    /**
     * The MD5 of the text in hex, usable as a file name whatever the text holds.
     */
    public static String makeSafeFileNameByMD5(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text with the physical paths of the primary storage (/mnt/sdcard, /sdcard,
     * /storage/sdcard0) turned into its emulated path, as the media store keeps them.
     */
    public static String convertPhysicalToEmulatedPath(String text) {
        if (text == null) {
            return null;
        }
        String emulated = android.os.Environment.getExternalStorageDirectory().getPath() + "/";
        for (String physical : new String[] {"/storage/sdcard0/", "/mnt/sdcard/", "/sdcard/"}) {
            if (!emulated.equals(physical) && text.contains(physical) && !text.contains(emulated)) {
                return text.replace(physical, emulated);
            }
        }
        return text;
    }
}
