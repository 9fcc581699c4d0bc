package com.brametro.melon.net.v4x.common;

import java.util.List;

/**
 * Reading the protocol's values.
 */
public class ProtocolUtils {

    private ProtocolUtils() {
    }

    /**
     * The protocol's flags are "Y"/"N".
     */
    public static boolean parseBoolean(String value) {
        return "Y".equalsIgnoreCase(value);
    }

    /**
     * A number the protocol sends as text; defaultValue when it is empty or not a number.
     */
    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The artists' ids, joined with commas.
     */
    public static String getArtistIds(List<? extends ArtistInfoBase.ArtistList> artists) {
        StringBuilder ids = new StringBuilder();
        for (ArtistInfoBase.ArtistList artist : artists) {
            ids.append(ids.length() > 0 ? "," : "").append(artist.artistId);
        }
        return ids.toString();
    }

    /**
     * The artists' names, joined with ", ".
     */
    public static String getArtistNames(List<? extends ArtistInfoBase.ArtistList> artists) {
        StringBuilder names = new StringBuilder();
        for (ArtistInfoBase.ArtistList artist : artists) {
            names.append(names.length() > 0 ? ", " : "").append(artist.artistName);
        }
        return names.toString();
    }

    public static String getFirstArtistName(List<? extends ArtistInfoBase.ArtistList> artists) {
        return artists.isEmpty() ? "" : artists.get(0).artistName;
    }

    /**
     * A play time the server gives in seconds ("245") as minutes and seconds ("4:05"), an hour
     * or more as "1:02:05"; a text that is not a number is given back as it is.
     */
    public static String getPlaytime(String seconds) {
        int total = parseInt(seconds, -1);
        if (total < 0) {
            return seconds == null ? "" : seconds;
        }
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(java.util.Locale.US, "%d:%02d", m, s);
    }
}
