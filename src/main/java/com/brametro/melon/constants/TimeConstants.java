/*
 * Millisecond and second conversion factors, each built from the one before at class load;
 * MILLIS_PER_DAY is 24 × 60 × 60 × 1000 = 86,400,000.
 */
package com.brametro.melon.constants;

public class TimeConstants {

    /**
     * These fields are not final, so reassigning one at run time leaves the values already
     * computed from it unchanged.
     */
    public static long MILLIS_PER_SECOND = 1000;
    public static long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    public static long MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY;

    public static long SECONDS_PER_MINUTE = 60;
    public static long SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;
    public static long SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;
    public static long SECONDS_PER_WEEK = 7 * SECONDS_PER_DAY;
}
