package com.brametro.melon.utils;

import java.util.Locale;

/**
 * File kinds by name extension.
 */
public class FilenameUtils {

    private FilenameUtils() {
    }

    private static boolean hasExtension(String filename, String extension) {
        return filename != null && filename.toLowerCase(Locale.US).endsWith("." + extension);
    }

    public static boolean isDcf(String filename) {
        return hasExtension(filename, "dcf");
    }

    public static boolean isMp3(String filename) {
        return hasExtension(filename, "mp3");
    }

    public static boolean isFlac(String filename) {
        return hasExtension(filename, "flac");
    }
}
