/*
 * Holds compile-time build switches and build identifiers, plus three mutable runtime flags. The
 * accessor methods return the final switches, so callers can branch on build kind without reading
 * the fields directly; all five ENABLE switches here are false.
 */
package com.brametro.melon.constants;

public class AppBuildConfig {
    
    public static final boolean ENABLE_MOCK_SERVER = false;
    
    public static final boolean ENABLE_STAGING = false;
 
    public static final boolean ENABLE_ALPHA = false;

    public static final boolean ENABLE_BETA = false;
    
    public static final boolean ENABLE_TEST_SERVER = false;
    
    public static final boolean ENABLE_MONITOR_FLAG = false;
    
    public static final boolean ENABLE_EXTRA_LOG = false;

    public static final String BUILD_HASH = "3a8ba79c0b";

    public static final String BUILD_DATE = "20170706.105834";

    /**
     * BUILD_TYPE is upper-cased when the class loads, which is why isMonitorBuild compares
     * ignoring case.
     */
    public static final String BUILD_TYPE = "release".toUpperCase();
    
    /**
     * These three flags are not final, so any code may change them at run time and every reader
     * sees the shared static value.
     */
    public static boolean testMode = false;
    
    public static boolean logEnabled = false;
    
    public static boolean monitorEnabled = false;

    public static final boolean isMockServer() {
        return ENABLE_MOCK_SERVER;
    }

    public static final boolean isStaging() {
        return ENABLE_STAGING;
    }

    public static final boolean isAlpha() {
        return ENABLE_ALPHA;
    }

    public static final boolean isBeta() {
        return ENABLE_BETA;
    }

    public static final boolean isTestServer() {
        return ENABLE_TEST_SERVER;
    }

    public static final boolean isMonitorBuild() {
        return BUILD_TYPE.equalsIgnoreCase("monitor");
    }
}
