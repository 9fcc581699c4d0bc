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
}
