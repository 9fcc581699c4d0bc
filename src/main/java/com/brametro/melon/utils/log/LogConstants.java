package com.brametro.melon.utils.log;

/**
 * Names of the user actions that LogUtils logs.
 */
public class LogConstants {
    /** Play of all the songs a screen offers. */
    public static final String ACT_ALL_PLAY = "allPlay";
}
