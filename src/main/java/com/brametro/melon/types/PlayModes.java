/*
 * Groups three play modes in a nested enum.
 */
package com.brametro.melon.types;

public class PlayModes {

    public static enum Mode {
        DEFAULT,

        RADIO,

        VIDEO
    }

}
