package com.brametro.melon.constants;

/**
 * Kind of a playable content.
 */
public enum CType {
    SONG,
    /** A file on the device, not from the service. */
    LOCAL,
    /** A file another app handed over (a Uri or path from outside). */
    EXTERNAL,
    /** A song the service has no lyrics for. */
    NO_LYRIC,
    /** Songs of a radio channel. */
    RADIO,
    /** Contents a play-service scheme link asks for. */
    PLAY_SERVICE_SCHEME,
    /** A song played from an artist's channel. */
    ARTIST,
    /** An artist's channel, as a launcher shortcut opens it. */
    CHANNEL_ARTIST,
    /** Not a kind the app can play. */
    INVALID;

    /** The code of this kind, as links and shortcuts carry it. */
    public String code() {
        return name();
    }
}
