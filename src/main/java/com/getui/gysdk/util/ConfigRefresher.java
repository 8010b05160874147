package com.getui.gysdk.util;

/**
 * Runs after SdkConfig.loadConfig has taken a complete config.
 */
public final class ConfigRefresher {

    /**
     * loadConfig sets every value the SDK reads itself, and nothing else is built from the config,
     * so there is nothing left to rebuild.
     */
    public static void refresh() {
    }
}
