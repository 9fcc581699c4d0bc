package com.brametro.melon.constants;

/**
 * Logging switch: mock-server builds log always, others only when the log marker file exists.
 */
public class LogConfig {

    public static final boolean ALWAYS_LOG = AppBuildConfig.isMockServer();
}
