/*
 * Shared constants for chart screens: genre, period, region and view-type keys, plus a fixed dummy
 * phone number and an unknown-artist label.
 */
package com.brametro.melon.constants;

public class ChartConstants {
    
    public static final String DUMMY_PHONE_NUMBER = "88888888888";
    public static final String ONE_STRING = "1";
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final String UNKNOWN_ARTIST = "<unknown>";
    /**
     * initFlag is the one mutable field here; it starts at ONE and any code may reassign it.
     */
    public static int initFlag = ONE;
    
    public static final String KPOP_GENRE = "KPOP";
    public static final String POP_GENRE = "POP";
    
    public static final String PERIOD_DAILY = "DAILY";
    public static final String PERIOD_WEEKLY = "WEEKLY";
    public static final String PERIOD_MONTHLY = "MONTHLY";
    
    public static final String DOMESTIC_TYPE = "DOMESTIC";
    public static final String OVERSEAS_TYPE = "OVERSEAS";
    
    public static final String CHART_TYPE = "CHART";
    public static final String GRAPH_TYPE = "GRAPH"; 
}
