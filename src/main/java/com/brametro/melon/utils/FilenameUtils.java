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

    /** The kind of an audio file by its extension: 258 mp3, 514 m4a, 1026 flac, 0 any other. */
    public static int getFileType(String filename) {
        return isMp3(filename) ? 258 : hasExtension(filename, "m4a") ? 514 : isFlac(filename) ? 1026 : 0;
    }

    /** A video file by its extension. */
    public static boolean isVideo(String filename) {
        for (String extension : new String[] {"mp4", "m4v", "3gp", "avi", "mkv", "mov", "wmv", "webm"}) {
            if (hasExtension(filename, extension)) {
                return true;
            }
        }
        return false;
    }
}
